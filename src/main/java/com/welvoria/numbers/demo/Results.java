/*
 * Shows the top five scores for each of the four levels, read from the app's private preferences
 * file. Like About, it first checks the shared "exit" flag and finishes when the flag is set. Each
 * score is stored under a key made of "record", the level digit 0 to 3 and the rank 1 to 5, and is
 * read with a default of 0. The button returns to the start screen.
 */
package com.welvoria.numbers.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Results extends Activity implements View.OnClickListener{
	@Override
    public void onCreate(Bundle savedInstanceState) {
		SharedPreferences settings;
    	super.onCreate(savedInstanceState);
    	//Check it for exit
    	boolean exit;
    	// This is the same preferences file that About and Mistake read, so these keys are shared
    	// with the screens that write them.
    	settings = getSharedPreferences("Com.numbers.learn", MODE_PRIVATE);
    	exit = settings.getBoolean("exit", false);
    	if(exit){
    		// finish() does not return from onCreate, so the scores below are still read and shown
    		// while the activity closes.
    		finish();
    	}
    	// The banner and every findViewById below rely on this layout being set first.
    	setContentView(R.layout.records);
    	Parameters.add_ads_if_needed(this);
    	Button backToMain = (Button) findViewById(R.id.records_backInMenu);
    	// The back button is wired before the score rows, so it is ready whatever the stored
    	// scores hold.
    	backToMain.setOnClickListener(this);
    	//Records for level 0
    	//Take from shared preference
    	TextView record01 = (TextView) findViewById(R.id.record01);
    	TextView record02 = (TextView) findViewById(R.id.record02);
    	TextView record03 = (TextView) findViewById(R.id.record03);
    	TextView record04 = (TextView) findViewById(R.id.record04);
    	TextView record05 = (TextView) findViewById(R.id.record05);
    	// A rank that has no stored score yet shows as 0; for example, a stored 45 under
    	// "record01" is shown as "1. 45" plus the localized points word.
    	record01.setText("1. " + Integer.toString(settings.getInt("record01", 0)) + " "  + getResources().getString(R.string.points)); 
    	record02.setText("2. " + Integer.toString(settings.getInt("record02", 0)) + " "  + getResources().getString(R.string.points));
    	record03.setText("3. " + Integer.toString(settings.getInt("record03", 0)) + " " + getResources().getString(R.string.points));
        record04.setText("4. " + Integer.toString(settings.getInt("record04", 0)) + " " + getResources().getString(R.string.points));
        record05.setText("5. " + Integer.toString(settings.getInt("record05", 0)) + " " + getResources().getString(R.string.points));
        //Records for level 1
    	//Take from shared preference
        TextView record11 = (TextView) findViewById(R.id.record11);
    	TextView record12 = (TextView) findViewById(R.id.record12);
    	TextView record13 = (TextView) findViewById(R.id.record13);
    	TextView record14 = (TextView) findViewById(R.id.record14);
    	TextView record15 = (TextView) findViewById(R.id.record15);
    	// Keys "record11" to "record15" hold the level 1 scores, in rank order 1 to 5.
    	record11.setText("1. " + Integer.toString(settings.getInt("record11", 0)) + " " + getResources().getString(R.string.points)); 
    	record12.setText("2. " + Integer.toString(settings.getInt("record12", 0)) + " " + getResources().getString(R.string.points));
        record13.setText("3. " + Integer.toString(settings.getInt("record13", 0)) + " " + getResources().getString(R.string.points));
        record14.setText("4. " + Integer.toString(settings.getInt("record14", 0)) + " " + getResources().getString(R.string.points));
        record15.setText("5. " + Integer.toString(settings.getInt("record15", 0)) + " " + getResources().getString(R.string.points));
        //Records for level 2 
    	//Take from shared preference
        TextView record21 = (TextView) findViewById(R.id.record21);
    	TextView record22 = (TextView) findViewById(R.id.record22);
    	TextView record23 = (TextView) findViewById(R.id.record23);
    	TextView record24 = (TextView) findViewById(R.id.record24);
    	TextView record25 = (TextView) findViewById(R.id.record25);
    	// Keys "record21" to "record25" hold the level 2 scores, in rank order 1 to 5.
    	record21.setText("1. " + Integer.toString(settings.getInt("record21", 0)) + " " + getResources().getString(R.string.points)); 
    	record22.setText("2. " + Integer.toString(settings.getInt("record22", 0)) + " " + getResources().getString(R.string.points));
        record23.setText("3. " + Integer.toString(settings.getInt("record23", 0)) + " " + getResources().getString(R.string.points));
        record24.setText("4. " + Integer.toString(settings.getInt("record24", 0)) + " " + getResources().getString(R.string.points));
        record25.setText("5. " + Integer.toString(settings.getInt("record25", 0)) + " " + getResources().getString(R.string.points));
        //Records for level 3
    	//Take from shared preference
        TextView record31 = (TextView) findViewById(R.id.record31);
    	TextView record32 = (TextView) findViewById(R.id.record32);
    	TextView record33 = (TextView) findViewById(R.id.record33);
    	TextView record34 = (TextView) findViewById(R.id.record34);
    	TextView record35 = (TextView) findViewById(R.id.record35);
    	// Keys "record31" to "record35" hold the level 3 scores, in rank order 1 to 5.
    	record31.setText("1. " + Integer.toString(settings.getInt("record31", 0)) + " " + getResources().getString(R.string.points)); 
    	record32.setText("2. " + Integer.toString(settings.getInt("record32", 0)) + " " + getResources().getString(R.string.points));
        record33.setText("3. " + Integer.toString(settings.getInt("record33", 0)) + " " + getResources().getString(R.string.points));
        record34.setText("4. " + Integer.toString(settings.getInt("record34", 0)) + " " + getResources().getString(R.string.points));
        record35.setText("5. " + Integer.toString(settings.getInt("record35", 0)) + " " + getResources().getString(R.string.points));
    }

	@Override
    public void onClick(View view)
    {
    	//Back to menu
    	Intent myIntent = new Intent(Results.this, com.welvoria.numbers.demo.Start.class);
    	// Finishing after the start screen is launched keeps this screen off the back stack.
    	startActivity(myIntent);
    	finish();
    }
}
