/*
 * Runs one level of the quiz: each round shows an arithmetic expression in number words, four
 * answer buttons and a countdown. onCreate first restores the level, counters, points, demo flag
 * and that level's top five from the shared preferences written by Start or saveAll, then calls
 * setNewExpression and updateMainView in that order. A right answer adds points and moves on until
 * the level's word target is reached, when stopLearning ranks the score and offers what to do
 * next. A wrong answer or an expired timer costs a point, saves the whole state through saveAll
 * and hands over to Mistake.
 */
package com.welvoria.numbers.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class Training extends Activity implements OnClickListener {
	
	/**
	 * The correct answer as a numeral string, taken from index 3 of the expression before the
	 * choices are shuffled.
	 */
	String correctAnswerNumber = "";
	/**
	 * Word for the correct answer; onClick compares the pressed button's text against it.
	 */
	String currentCorrectAnswer = "";
	/**
	 * The list from Expression: index 0 the operator, 1 and 2 the operands, 3 to 6 the four
	 * choices. setNewExpression shuffles indices 3 to 6, so saveAll reads only 0 to 2 from it.
	 */
	ArrayList<String> currentExpression = null;	
	CountDownTimer timer;
	boolean demo = false;
	
	/**
	 * levelWords and secToThink are both indexed by currentLevel and both hold maxLevel entries,
	 * so currentLevel must stay from 0 to 3.
	 */
	final Integer[] levelWords = {20, 20, 20, 20}; // words on level       
	/**
	 * Level 0 allows 8 seconds per expression, level 3 allows 20.
	 */
	final Integer[] secToThink = {8, 12, 15, 20}; //second player have to think about expression
	final Integer maxLevel = 4;	   
	final Integer rPoint = 4; //right point points
	final Integer wPoint = 1; //wrong point points
    /**
     * Top five scores of the current level, refilled to five entries by loadRecords and kept
     * highest first by stopLearning.
     */
    ArrayList<Integer> records = new ArrayList<Integer>();
    Integer currentLevel = 0;
    /**
     * Expressions shown in this game, raised in setNewExpression, and it includes the ones missed.
     * wordCount minus wrongCount is the position of the shown expression among those not missed:
     * with wordCount 6 and wrongCount 1, the current one is the fifth.
     */
    Integer wordCount = 0;
    Integer wrongCount = 0;
    Integer points = 0;
    boolean gameFinished = false;
    boolean exit = false;
   
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Parameters.add_ads_if_needed(this);
        initiateLayout();
        setNewExpression();
        updateMainView();
    }
    
    
    /**
     * Restores state before any expression is shown. onCreate must call it first, since
     * setNewExpression indexes the level arrays with currentLevel and saveAll writes back the
     * records loaded here. Missing keys default to 0 and false, which is a fresh game on level 0.
     */
    public void initiateLayout() {
    	               
    	  SharedPreferences settings = getSharedPreferences("Com.numbers.learn", MODE_PRIVATE);           
    	  currentLevel = settings.getInt("level", 0);
    	  wordCount = settings.getInt("wordCount", 0);
    	  wrongCount = settings.getInt("wrongCount", 0);
    	  points = settings.getInt("points", 0);
    	  demo = settings.getBoolean("demo", false);
    	  loadRecords();
          
  	      ProgressBar bar = (ProgressBar) findViewById(R.id.main_scoresProgress);
  	      bar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progressbar));
  	      
  	      final Button possible1 = (Button)findViewById(R.id.main_possible1);
  	      final Button possible2 = (Button)findViewById(R.id.main_possible2);
  	      final Button possible3 = (Button)findViewById(R.id.main_possible3);
  	      final Button possible4 = (Button)findViewById(R.id.main_possible4);
  	      final Button backInMenu = (Button)findViewById(R.id.main_backInMenu);    			
   
  	      // All five buttons share this activity's onClick, which tells them apart by identity and
  	      // text.
  	      possible1.setOnClickListener(this);
  	      possible2.setOnClickListener(this);
  	      possible3.setOnClickListener(this);
  	      possible4.setOnClickListener(this);
  	      backInMenu.setOnClickListener(this);
    }
    
    
    /**
     * Reads the top five of currentLevel into records, replacing those of any other level.
     */
    private void loadRecords() {
    	  SharedPreferences settings = getSharedPreferences("Com.numbers.learn", MODE_PRIVATE);
    	  String recordLevel = "record" + currentLevel.toString();
    	  records.clear();
          
      	  records.add(settings.getInt(recordLevel + "1", 0));
      	  records.add(settings.getInt(recordLevel + "2", 0));
      	  records.add(settings.getInt(recordLevel + "3", 0));
      	  records.add(settings.getInt(recordLevel + "4", 0));
      	  records.add(settings.getInt(recordLevel + "5", 0));
    }
    
    
    /**
     * Only levels above 0 are locked in demo mode. This runs at the start of setNewExpression,
     * which carries on and starts a new timer while the dialog is open, so the OK handler cancels
     * that timer before returning to Start.
     */
    private void checkDemo() {
        if (demo == true && currentLevel > 0) {     
        	  
        	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
          	  builder.setMessage(this.getResources().getString(R.string.demoText)) 
          	          .setCancelable(false)
          	          .setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
          	              public void onClick(DialogInterface dialog, int id) {
          	            	if (timer != null) timer.cancel();
            	            Intent mIntent = new Intent(Training.this, Start.class);
            	            startActivity(mIntent); 
            	            finish();        	            
          	              }
          	          });
          	         
          	          
        	        AlertDialog alert = builder.create();
        	        alert.show();        

          }
    }
    
    
    /**
     * Cancelling first keeps the pending onFinish from firing after a choice has been made.
     */
    public void onClick(View v){

    	if (timer != null) timer.cancel();
    	Button clickedButton = (Button) v;
        Button backinMenuButton = (Button) findViewById(R.id.main_backInMenu);    		
        // The back button is recognised by view equality. Answer buttons are judged by their text,
        // so any choice whose word equals the correct one counts as right.
        if (clickedButton.equals(backinMenuButton)) {
        	Intent myIntent = new Intent(this, Start.class);
            startActivity(myIntent);
            finish();
        }
        else if (clickedButton.getText().equals(currentCorrectAnswer)) {
        	increasePoints();        	
        	if (!gameFinished) {
        	  setNewExpression();
        	  updateMainView();        	  
        	}
         }
         else {
        	// The mistake is saved before Mistake starts, so the counters are still there when
        	// Training is opened again and initiateLayout reads them.
        	decreasePoints();
        	saveAll();
        	Intent myIntent = new Intent(this, Mistake.class);
        	startActivity(myIntent);
        	finish();
        }   	       
    }
    
    
    /**
     * Each miss costs wPoint, but the score is floored at zero: with 0 points it stays 0 while
     * wrongCount still rises.
     */
    private void decreasePoints() {
    	points -= wPoint;
		wrongCount += 1;		 	  	   			
		if (points < 0) points = 0;
    }
    
    
    /**
     * Each right answer adds rPoint. The level ends when the expressions not missed reach
     * levelWords: with no mistakes, answering the 20th correctly gives 20 - 0 >= 20 and a score of
     * 80.
     */
    private void increasePoints() {
    	 points += rPoint;  			 		
		 if (wordCount - wrongCount >= levelWords[currentLevel]) levelUp();    	
    }
    
    
    
    private void levelUp() {
    	stopLearning();
    }
    
    
    /**
     * Stops the countdown and marks the game finished, so onClick loads no further expression.
     */
    private void stopLearning() {
    	if (timer != null) timer.cancel();
    	gameFinished = true;
    	// The list changes only when the score beats the fifth entry. A score equal to an existing
    	// entry goes in below it.
    	if (points > records.get(4)){
    		// With records 50, 40, 30, 20, 10 and 35 points, the loop inserts at index 2, giving
    		// 50, 40, 35, 30, 20, 10, and the trailing 10 is then removed.
    		for (int i = 0; i < 5; i++){
    			if (points > records.get(i)) {
    				// Inserting shifts the lower scores down one place; the size check below then
    				// trims the list back to five.
    				records.add(i, points );
    				break;
    			}
    		}
    		if (records.size() > 5) records.remove(5);
    		// Saving here writes the new list under the current level's record keys.
    		saveAll();
    		
        	final CharSequence[] items;
        	// On the last level the first option reads "start first level". Incrementing past
        	// maxLevel is wrapped to 0 in case 0 below.
        	if (currentLevel == (maxLevel - 1))
        	  items = new CharSequence[] {getString(R.string.startFirstLevel), getString(R.string.repeatThisLevel), getString(R.string.lookRecords), getString(R.string.finishGame)};
        	else
              items = new CharSequence[] {getString(R.string.startNextLevel), getString(R.string.repeatThisLevel), getString(R.string.lookRecords), getString(R.string.finishGame)};
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setTitle("You have set new record " + points.toString());
    		builder.setItems(items, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int item) {
    				// Items: 0 next level, 1 repeat, 2 Results, 3 back to Start. Both restart
    				// cases zero the counters, and setNewExpression then raises wordCount to 1 for
    				// the first expression.
    				switch(item){
    				  case 0 : {
    					  // The level is incremented here without saving, wrapped after the last, and
    					  // its own records are loaded.
    					  currentLevel = (currentLevel + 1) % maxLevel;
    					  loadRecords();
    					  points = 0;
    					  wordCount = 0;
    					  wrongCount = 0;
    					  gameFinished = false;
    					  setNewExpression();
    					  updateMainView();
    					  break;
    				  }
    				  case 1 : {
    					  points = 0;
    					  wordCount = 0;
    					  wrongCount = 0;
    					  gameFinished = false;
    					  setNewExpression();
    					  updateMainView();
    					  break;
    				  	}    				  
    				  case 2 : {
    					  Intent myIntent = new Intent(Training.this, Results.class);
    					  startActivity(myIntent);
    					  finish();
    					  break;
    				  }
    				  case 3 : {
    			  	  	   Intent mIntent = new Intent(Training.this, Start.class);
    			  	  	   startActivity(mIntent);			  	  	  	  
    			  	  	   finish();    					  
    					   break;
    				  }
    				}
    			}
    		});
     		AlertDialog alert=builder.create();
     		alert.show();    		
    	}
    	else {
    	
        	// Reached when the score does not beat the fifth record. The records are not changed,
        	// and the same four choices are offered with the plain result in the title.
        	final CharSequence[] items;
        	if (currentLevel == (maxLevel - 1))
        	  items = new CharSequence[] {getString(R.string.startFirstLevel), getString(R.string.repeatThisLevel), getString(R.string.lookRecords), getString(R.string.finishGame)};
        	else
              items = new CharSequence[] {getString(R.string.startNextLevel), getString(R.string.repeatThisLevel), getString(R.string.lookRecords), getString(R.string.finishGame)};
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("You have finished level with result " + points);
    		builder.setItems(items, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int item) {
    				switch(item){
    				  case 0 : {
    					  // currentLevel + 1 modulo maxLevel turns level 3 into 0, matching the
    					  // "start first level" label chosen for the last level.
    					  currentLevel = (currentLevel + 1) % maxLevel;
    					  loadRecords();
    					  points = 0;
    					  wordCount = 0;
    					  wrongCount = 0;
    					  gameFinished = false;
    					  setNewExpression();
    					  updateMainView();
    					  break;
    				  }
    				  case 1 : {
    					  points = 0;
    					  wordCount = 0;
    					  wrongCount = 0;
    					  gameFinished = false;
    					  setNewExpression();
    					  updateMainView();
    					  break;
    				  	}    				  
    				  case 2 : {
    					  Intent myIntent = new Intent(Training.this, Results.class);
    					  startActivity(myIntent);
    					  finish();
    					  break;
    				  }
    				  case 3 : {
    			  	  	   Intent mIntent = new Intent(Training.this, Start.class);
    			  	  	   startActivity(mIntent);			  	  	  	  
    			  	  	   finish();    					  
    					   break;
    				  }
    				}
    			}
    		});
     		AlertDialog alert=builder.create();
     		alert.show();    		
    	 }		 		  		  		
		
    }

    
    /**
     * Refreshes the counters after each new expression and on every timer tick. With 20 words,
     * wordCount 1 and no mistakes it shows 20 left and progress 0; at the 20th expression it shows
     * 1 left and progress 19.
     */
    private void updateMainView() {
    	  
    	  TextView scoreField = (TextView) findViewById(R.id.main_scores);
          TextView mistakeField = (TextView) findViewById(R.id.main_mistakes);
          TextView numbersLeftField = (TextView) findViewById(R.id.main_numbersLeft);
          ProgressBar scoresProgress = (ProgressBar) findViewById(R.id.main_scoresProgress);                

          scoreField.setText(points.toString());    	  
          mistakeField.setText(wrongCount.toString());

          numbersLeftField.setText(Integer.toString(levelWords[currentLevel] - wordCount + wrongCount + 1));
          scoresProgress.setMax(levelWords[currentLevel]);
          scoresProgress.setProgress(wordCount - wrongCount - 1);
    }
   
    	    	 
    /**
     * Order matters here: wordCount is raised before the new timer captures it, and the old timer
     * is cancelled before a new one replaces it.
     */
    private void setNewExpression() {   
    
    	  checkDemo();
    	
        int n1, n2, c;
        
        // A level of maxLevel or more goes back to 0, keeping the array indices below valid.
        if (currentLevel >= maxLevel) currentLevel = 0;
    	
        wordCount += 1;
        
        // Operands and answers are numerals used as indices into this word array, so each must lie
        // within its bounds.
        String[] numbers = this.getResources().getStringArray(R.array.textNumbers);
        
        
        TextView main_expression = (TextView) findViewById(R.id.main_expression);
        final Button possible1 = (Button)findViewById(R.id.main_possible1);
	    final Button possible2 = (Button)findViewById(R.id.main_possible2);
	    final Button possible3 = (Button)findViewById(R.id.main_possible3);
	    final Button possible4 = (Button)findViewById(R.id.main_possible4);        

	    if (timer != null) timer.cancel();
                 
        Expression expression = new Expression();
        expression.setLevel(currentLevel);
        
        ArrayList<String> newExpression = expression.getExpression();
         
        currentExpression = newExpression;
           
        n1 = Integer.parseInt(newExpression.get(1)); // first number in expression
        n2 = Integer.parseInt(newExpression.get(2)); // second number in expression
        c = Integer.parseInt(newExpression.get(3));  // correct answer
        
        main_expression.setText(numbers[n1]+" " +  newExpression.get(0) + " " + numbers[n2] + " =");
        
        // Stored before the shuffle below, since index 3 may afterwards hold a wrong choice.
        correctAnswerNumber = newExpression.get(3);
        currentCorrectAnswer = numbers[c];
        
        Random rand = new Random();
        
        // Swapping index 3 with 3 + correct moves the right answer to a random button: correct 2
        // swaps it with index 5, so it appears on the third button, and correct 0 leaves the list
        // unchanged.
        int correct = rand.nextInt(4);
        
        String rightAnswer = newExpression.get(3);
        newExpression.set(3, newExpression.get(3+correct));
        newExpression.set(3+correct, rightAnswer);
    
        
        int p1 = Integer.parseInt(newExpression.get(3));
        int p2 = Integer.parseInt(newExpression.get(4));
        int p3 = Integer.parseInt(newExpression.get(5));
        int p4 = Integer.parseInt(newExpression.get(6));
        
        possible1.setText(numbers[p1]);
        possible2.setText(numbers[p2]);
        possible3.setText(numbers[p3]);
        possible4.setText(numbers[p4]);
     
        // One timer per expression, ticking every second for the level's secToThink seconds.
        timer = new CountDownTimer(secToThink[currentLevel]*1000, 1000) {
        	// Snapshot of wordCount: a tick or finish from a timer whose expression has since been
        	// replaced sees a different wordCount and skips the update and the penalty.
        	public int wordNumber = wordCount;

            public void onTick(long millisUntilFinished) { 
            	if (wordCount == wordNumber) {
            		TextView timeLeft = (TextView) findViewById(R.id.main_timeLeft);
            		// The cast applies before the division, so 5400 ms left gives 5 - 1 = 4 on
            		// screen.
            		timeLeft.setText(Integer.toString((int)millisUntilFinished/1000 - 1)); 
            		updateMainView();
            	}
            }

            public void onFinish() {   
            	// Running out of time costs a point only for the current expression of an
            	// unfinished game, but the state is saved and Mistake opened in every case.
            	if ((wordCount == wordNumber) && !gameFinished) decreasePoints();
            	saveAll();
            	Intent myIntent = new Intent(Training.this, Mistake.class);
            	startActivity(myIntent);
            	finish();
            }
         }.start();    
        
    }

    
    /**
     * Persists everything initiateLayout restores, plus the last expression and its answer as
     * numerals and words, under the same keys that Start and loadRecords use. It reads
     * currentExpression, so setNewExpression must have run before any call.
     */
    private void saveAll(){
  	  
  	  SharedPreferences settings = getSharedPreferences("Com.numbers.learn", MODE_PRIVATE);
  	  SharedPreferences.Editor editor = settings.edit();

  	  editor.putInt("level", currentLevel);
  	  editor.putInt("wordCount", wordCount);
  	  editor.putInt("wrongCount", wrongCount);
  	  editor.putInt("points", points);
  	  editor.putBoolean("gameFinished", gameFinished);
  	  
  	  String[] numbers = this.getResources().getStringArray(R.array.textNumbers);
      int n1 = Integer.parseInt(currentExpression.get(1)); // first number in expression
      int n2 = Integer.parseInt(currentExpression.get(2)); // second number in expression
  	  
  	  editor.putString("correctAnswerNumber", correctAnswerNumber);
  	  editor.putString("currentCorrectAnswer", currentCorrectAnswer);
  	  editor.putString("number1", currentExpression.get(1));
  	  editor.putString("number2", currentExpression.get(2));
  	  editor.putString("number1Text", numbers[n1]);
  	  editor.putString("number2Text", numbers[n2]);
  	  // Built from the operand words, the operator at index 0 and the answer word, so it does not
  	  // depend on the shuffled choices.
  	  String expression = numbers[n1]+" " +  currentExpression.get(0) + " " + numbers[n2] + " = " + currentCorrectAnswer;
  	  editor.putString("expression", expression);  	  
  	  
  	  
  	  // Records are stored under the current level, whose own records are loaded.
  	  String recordLevel = "record" + currentLevel.toString();
  	  
  	  editor.putInt(recordLevel + "1", records.get(0));
  	  editor.putInt(recordLevel + "2", records.get(1));
  	  editor.putInt(recordLevel + "3", records.get(2));
  	  editor.putInt(recordLevel + "4", records.get(3));
  	  editor.putInt(recordLevel + "5", records.get(4));
  	      	  
  	  editor.commit();
    	
    }
     
    
    /**
     * Saving on stop keeps progress when the screen is left, and cancelling keeps the timer from
     * opening Mistake while the activity is not visible.
     */
    protected void onStop() {
    	super.onStop();
    	if (timer != null) timer.cancel();
        saveAll();
    }
    

    

}
