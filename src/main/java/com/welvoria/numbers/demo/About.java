/*
 * Shows the about screen and returns to the start screen from its single button. Before building
 * the screen it reads the "exit" flag from the app's private preferences file, the same file and
 * key that Results reads, and finishes itself when the flag is set.
 */
package com.welvoria.numbers.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class About extends Activity implements View.OnClickListener{
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	//Check it for exit
    	boolean exit;
    	SharedPreferences settings;
    	// With the default of false, a missing key counts as no request to exit.
    	settings = getSharedPreferences("Com.numbers.learn", MODE_PRIVATE);
    	exit = settings.getBoolean("exit", false);
    	if(exit){
    		// finish() does not return from onCreate, so the layout, banner and listener below are
    		// still set up while the activity closes.
    		finish();
    	}
    	setContentView(R.layout.about);
    	// Needs the content view set first, because the banner is added to a layout looked up in
    	// it.
    	Parameters.add_ads_if_needed(this);
    	Button backToMain = (Button) findViewById(R.id.about_backInMenu);
    	backToMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
    	//Back to menu
    	Intent myIntent = new Intent(About.this, com.welvoria.numbers.demo.Start.class);
    	// Finishing after the new start screen is launched keeps this screen off the back stack.
    	startActivity(myIntent);
    	finish();
    }
}
