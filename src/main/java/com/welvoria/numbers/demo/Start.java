/*
 * Main menu for the numbers quiz. On creation it shows the licence agreement through Eula, loads
 * the start layout and, through Parameters, adds ads when needed. The four level buttons each
 * reset the training state in the shared preferences file "Com.numbers.learn" and then open
 * Training, which reads that state back. About, HowTo and Results are opened directly. Each of
 * these buttons finishes the menu after starting the next screen, while the exit button goes
 * through this activity's own onClick, which asks before leaving.
 */
package com.welvoria.numbers.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Start extends Activity implements OnClickListener {
	
	AlertDialog.Builder builder;
	/**
	 * Always false in this build. It is copied into the preferences for Training and, when true,
	 * locks levels 1 to 3 behind the demo dialog.
	 */
	boolean demo = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eula.show(this);
        setContentView(R.layout.start);
        Parameters.add_ads_if_needed(this);
        
        
        // In demo mode the demo label is appended to the app name the layout has already set.
        if (demo) {
            TextView name = (TextView) this.findViewById(R.id.start_appname);	                     
            name.setText(name.getText() +" " + this.getResources().getString(R.string.demo));
        }
        
        
         	
      final Button startLevel0 = (Button)findViewById(R.id.start_startLearn0);
      final Button startLevel1 = (Button)findViewById(R.id.start_startLearn1);
      final Button startLevel2 = (Button)findViewById(R.id.start_startLearn2);
      final Button startLevel3 = (Button)findViewById(R.id.start_startLearn3);
      final Button howto = (Button)findViewById(R.id.start_howToPlay);
      final Button results = (Button)findViewById(R.id.start_records);
      final Button about = (Button)findViewById(R.id.start_about);
      final Button exit = (Button)findViewById(R.id.start_exit);
      
      
      // Level 0 is not gated by the demo flag, so it is playable in either mode. The other three
      // level buttons differ from this one only by that check and the level number.
      startLevel0.setOnClickListener(new OnClickListener() {
                  public void onClick(View v1) {   
                	  setPreferencesForTraining(0);
                	  Intent myIntent = new Intent(Start.this, Training.class);
                	  startActivity(myIntent);
                      // Finishing takes the menu off the back stack, so leaving the started screen
                      // does not land back here; Training comes back by starting a new Start.
                      finish();
                  }
              });
      
      startLevel1.setOnClickListener(new OnClickListener() {
          public void onClick(View v1) {                         	  
        	  if (demo) showDemoDialog();
        	  else {
            	  setPreferencesForTraining(1);
            	  Intent myIntent = new Intent(Start.this, Training.class);
            	  startActivity(myIntent);
                  finish(); 
        	  }
          }
      });
      
      startLevel2.setOnClickListener(new OnClickListener() {
          public void onClick(View v1) {                  
        	  if (demo) showDemoDialog();
        	  else {
            	  setPreferencesForTraining(2);
            	  Intent myIntent = new Intent(Start.this, Training.class);
            	  startActivity(myIntent);
                  finish(); 
        	  }
          }
      });
      
      startLevel3.setOnClickListener(new OnClickListener() {
          public void onClick(View v1) {                 
        	  if (demo) showDemoDialog();
        	  else {
            	  setPreferencesForTraining(3);
            	  Intent myIntent = new Intent(Start.this, Training.class);
            	  startActivity(myIntent);
                  finish(); 
        	  }
          }
      });
      
      // The exit button has no anonymous listener of its own. It uses onClick below, since this
      // activity is itself the OnClickListener.
      exit.setOnClickListener(this);
 
      
      about.setOnClickListener(new OnClickListener() {
    	  public void onClick(View v1) {                  
 
              Intent myIntent = new Intent(Start.this, About.class);
              startActivity(myIntent);
              finish();          
  
    	  }
      });
    
      
      howto.setOnClickListener(new OnClickListener() {
    	  public void onClick(View v1) {                  
    		  
              Intent myIntent = new Intent(Start.this, HowTo.class);
              startActivity(myIntent);
              finish();          
  
    	  }
      });
            
      
      results.setOnClickListener(new OnClickListener() {
          public void onClick(View v1) {                  

              Intent myIntent = new Intent(Start.this, Results.class);
              startActivity(myIntent);
              finish();          
  
          }
      });
   }
    
    
    /**
     * The builder field is never assigned, so this method needs it set before
     * any demo-mode click reaches here.
     */
    private void showDemoDialog() {
        
        builder.setMessage(this.getResources().getString(R.string.demoText)) 
            .setCancelable(false)
            .setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                 //nothing
                }
            });
       
          
        AlertDialog alert = builder.create();
        alert.show();  	
    }
        
    
    /**
     * Writes a fresh game for the given level: counters and points go to zero and gameFinished to
     * false, so Training.initiateLayout starts the level from its first expression. The record
     * keys are left untouched, so high scores survive a new game. The key names must match the
     * ones Training reads and saveAll writes.
     */
    private void setPreferencesForTraining(int level){
    	 
  	      	SharedPreferences settings = getSharedPreferences("Com.numbers.learn", MODE_PRIVATE);
  	      	SharedPreferences.Editor editor = settings.edit();  	      	 
   	      	editor.putInt("level", level);
	      	editor.putInt("wordCount", 0);
  	      	editor.putInt("wrongCount", 0);
	      	editor.putInt("points", 0);
	      	editor.putBoolean("gameFinished", false);
	      	editor.putBoolean("demo", demo);
  	      	// commit writes synchronously, so the values are in place before the caller starts
  	      	// Training.
  	      	editor.commit();  	      	 	        
    	
    }

    
    /**
     * Exit prompt. The market intent is built up front from the package name given by Parameters,
     * so the first dialog item can open the app's store page.
     */
    public void onClick(View v){
    	             
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id="+  Parameters.getPackage(this)  +"&feature=search_result"));        
        
        final CharSequence[] items = {getString(R.string.buy_full), getString(R.string.yes), getString(R.string.no)};     	    	   
	   	// This local builder shadows the field of the same name, so the exit dialog does not
	   	// depend on that field.
	   	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	   	builder.setTitle(getString(R.string.exitMessage));        
    	builder.setItems(items, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int item) {
    			switch(item){
    			  // Item 0 tries the store page. If no activity can handle the intent, a toast
    			  // reports it, and the menu finishes in either case.
    			  case 0 : {
    			     try{
    			        startActivity(marketIntent);
    			       } catch (ActivityNotFoundException e) {
    			            Toast.makeText(Start.this, "Market not installed.", Toast.LENGTH_SHORT).show();
    			       } 
    			   finish();
    			   break;
    			  }
    			  case 1 : {finish(); break;}
    			  // Item 2 only closes the dialog and leaves the menu open; it is the last case,
    			  // so it needs no break.
    			  case 2 : dialog.cancel();    			          	      	  
    			}
    		}
    	});
     	builder.show();	   
    }
    
}
