/*
 * Shows the how-to screen, with an optional banner, and one button that goes back to the start
 * screen.
 */
package com.welvoria.numbers.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HowTo extends Activity implements View.OnClickListener{
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.howto);
    	// Must follow setContentView, because the banner is placed in a layout from this screen's
    	// view.
    	Parameters.add_ads_if_needed(this);
    	Button backToMain = (Button) findViewById(R.id.howto_backInMenu);
    	backToMain.setOnClickListener(this);
    }
	@Override
    public void onClick(View view)
    {
    	//Back to menu
    	Intent myIntent = new Intent(HowTo.this, com.welvoria.numbers.demo.Start.class);
    	startActivity(myIntent);
    	// Finishing after the start screen is launched keeps this screen off the back stack.
    	finish();
    }
}
