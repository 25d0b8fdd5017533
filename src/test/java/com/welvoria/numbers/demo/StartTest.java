/*
 * Tests the menu: the licence dialog that covers it until accepted, its buttons and ad banner, the
 * exit dialog, and the level buttons that reset the round state in the "Com.numbers.learn"
 * preferences. The menu, press and click helpers are shared with the other screen tests, which
 * reach every screen through the menu.
 */
package com.welvoria.numbers.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The menu as a user sees it once the agreement is accepted. */
	static Start menu() {
		// Building runs create, start and resume, so the agreement dialog is already shown if it
		// is not accepted yet.
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be an earlier one. When menu() runs again in the same test, the
		// acceptance is already stored and the dismissed dialog is not showing, so nothing is
		// pressed twice.
		if (eula != null && eula.isShowing()) press(eula, AlertDialog.BUTTON_POSITIVE);
		return start;
	}

	/** Presses a dialog's button and lets its listener run. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The dialog's click handling goes through the main looper, so the listener and the
		// dismissal have not run until the looper idles.
		ShadowLooper.idleMainLooper();
	}

	/** Clicks a button of the activity and returns the activity that it starts. */
	static Intent click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		// The shadow gives back the started intent rather than an activity, and takes it off its
		// queue; it is null when the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void agreementShowsOverTheMenuUntilAccepted() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(eula.isShowing());
		assertEquals(start.getString(R.string.eula_title), shadowOf(eula).getTitle());
		// The message is the text read from the agreement asset.
		assertTrue(shadowOf(eula).getMessage().toString().contains("Accept"));
		press(eula, AlertDialog.BUTTON_POSITIVE);
		// Accepting only stores a flag, so the menu stays open.
		assertFalse(start.isFinishing());
		int[] buttons = {R.id.start_startLearn0, R.id.start_startLearn1, R.id.start_startLearn2, R.id.start_startLearn3,
				R.id.start_howToPlay, R.id.start_records, R.id.start_about, R.id.start_exit};
		for (int button : buttons) assertTrue(start.findViewById(button).isShown());
		LinearLayout banner = start.findViewById(R.id.admob_layout);
		// The banner layout gets the ad view as its first child.
		assertTrue(banner.getChildAt(0) instanceof AdView);

		Robolectric.buildActivity(Start.class).setup();
		// A second launch in the same test shows no new dialog, because the acceptance persists in
		// preferences for the rest of the test.
		assertEquals(eula, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void refusingTheAgreementClosesTheApp() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(start.isFinishing());
		// Refusing stores nothing, so the next launch asks again.
		Robolectric.buildActivity(Start.class).setup();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void exitOffersTheFullVersionQuittingOrStaying() {
		// The exit dialog lists three items in order: buy the full version, quit, and stay.
		int[] words = {R.string.buy_full, R.string.yes, R.string.no};
		for (int item = 0; item < 3; item++) {
			// A fresh menu is used each time, because items 0 and 1 finish it.
			Start start = menu();
			start.findViewById(R.id.start_exit).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(start.getString(R.string.exitMessage), shadowOf(dialog).getTitle());
			assertEquals(start.getString(words[item]), shadowOf(dialog).getItems()[item]);
			shadowOf(dialog).clickOnItem(item);
			Intent market = shadowOf(start).getNextStartedActivity();
			if (item == 0) {
				assertEquals(Intent.ACTION_VIEW, market.getAction());
				// Item 0 opens a view intent whose id query parameter names the full app's
				// package.
				assertEquals("com.welvoria.numbers", market.getData().getQueryParameter("id"));
			} else assertEquals(null, market);
			// Items 0 and 1 close the menu, and item 2 leaves it open; all three dismiss the
			// dialog.
			assertEquals(item != 2, start.isFinishing());
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void levelButtonsStoreAFreshRoundAndStartTraining() {
		int[] buttons = {R.id.start_startLearn0, R.id.start_startLearn1, R.id.start_startLearn2, R.id.start_startLearn3};
		for (int level = 0; level < 4; level++) {
			Start start = menu();
			SharedPreferences settings = start.getSharedPreferences("Com.numbers.learn", 0);
			// Stale values from a finished round must be cleared by the level button.
			settings.edit().putInt("wordCount", 7).putInt("wrongCount", 2).putInt("points", 9).putBoolean("gameFinished", true).commit();
			Intent training = click(start, buttons[level]);
			assertEquals(Training.class.getName(), training.getComponent().getClassName());
			assertEquals(level, settings.getInt("level", -1));
			// The three counters are checked through their sum. A missing key would read as -1,
			// and unreset values would give 7 + 2 + 9 = 18.
			assertEquals(0, settings.getInt("wordCount", -1) + settings.getInt("wrongCount", -1) + settings.getInt("points", -1));
			assertFalse(settings.getBoolean("gameFinished", true));
		}
	}
}
