package com.welvoria.numbers.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Scanner;

/**
 * The licence agreement. It is shown in a dialog at every start until it is accepted; refusing it
 * closes the activity that asked. The text is the asset file EULA.
 */
public class Eula {
	private static final String PREFERENCES = "eula";
	private static final String ACCEPTED = "accepted";

	public static void show(final Activity activity) {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
		// Once the flag is stored, this returns before any dialog is built, so later starts show
		// nothing.
		if (preferences.getBoolean(ACCEPTED, false)) return;
		// Not cancelable, so the back key cannot dismiss it: only Accept or Refuse closes the
		// dialog.
		new AlertDialog.Builder(activity)
			.setTitle(R.string.eula_title)
			.setMessage(readText(activity))
			.setCancelable(false)
			.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					preferences.edit().putBoolean(ACCEPTED, true).commit();
				}
			})
			.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Refusing stores nothing, so the agreement shows again at the next start.
					activity.finish();
				}
			})
			.show();
	}

	private static String readText(Activity activity) {
		try (Scanner in = new Scanner(activity.getAssets().open("EULA"), "UTF-8")) {
			// The "\A" delimiter matches only at the start of input, so next() returns the whole
			// file as one token.
			return in.useDelimiter("\\A").next();
		} catch (IOException e) {
			// A missing or unreadable asset gives an empty message rather than an error.
			return "";
		}
	}
}
