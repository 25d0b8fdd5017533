/*
 * Explains a wrong answer. It reads the details of the missed question from the app's private
 * preferences file, where the keys read here must already be stored. It writes the plain numbers
 * and their text forms into the layout's views. Its button returns to the Training screen.
 */
package com.welvoria.numbers.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Mistake extends Activity implements View.OnClickListener{
	/**
	 * Each field stays null until onCreate fills it from preferences; a missing key keeps it null.
	 */
	private String correctAnswerNumber = null; //Inner number of correct answer
	private String currentCorrectAnswer = null; //Current text presentation of correct answer
	private String number1 = null;
	private String number2 = null;
	private String number1Text = null;
	private String number2Text = null;
	private String expression = null;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.mistake);
    	Parameters.add_ads_if_needed(this);
    	//Take from shared preferences informtion what mistake was made
    	SharedPreferences settings;
    	settings = getSharedPreferences("Com.numbers.learn", MODE_PRIVATE);
    	// Each field's current null value is passed as the default, so a missing key gives null
    	// and the view for it shows no text.
    	correctAnswerNumber = settings.getString("correctAnswerNumber", correctAnswerNumber);
    	currentCorrectAnswer = settings.getString("currentCorrectAnswer", currentCorrectAnswer);
    	number1 = settings.getString("number1", number1);
    	number2 = settings.getString("number2", number2);
    	expression = settings.getString("expression", expression);
    	number1Text = settings.getString("number1Text", number1Text);
    	number2Text = settings.getString("number2Text", number2Text);
    	//Create text that will explain the mistake
    	TextView number1 = (TextView) findViewById(R.id.mistake_number1);
    	TextView number2 = (TextView) findViewById(R.id.mistake_number2);
    	TextView answer = (TextView) findViewById(R.id.mistake_answer);
    	TextView translationNumber1 = (TextView) findViewById(R.id.mistake_translationNumber1);
    	TextView translationNumber2 = (TextView) findViewById(R.id.mistake_translationNumber2);
    	TextView translationAnswer = (TextView) findViewById(R.id.mistake_translationAnswer);
    	TextView wholeExpression = (TextView) findViewById(R.id.mistake_wholeExpression);
    	// The local TextViews named number1 and number2 hide the fields of the same name, so
    	// "this." is needed here to read the stored strings.
    	translationNumber1.setText(this.number1);
    	translationNumber2.setText(this.number2);
    	translationAnswer.setText(correctAnswerNumber);
    	// The local view number1 receives the stored text form, while the plain number goes to the
    	// translation view above.
    	number1.setText(number1Text);
    	number2.setText(number2Text);
    	// The answer view gets the text form of the correct answer, and the view above gets its
    	// plain number.
    	answer.setText(currentCorrectAnswer);
    	wholeExpression.setText(expression);
    	Button backToMain = (Button) findViewById(R.id.mistake_continueTraining);
    	backToMain.setOnClickListener(this);
    }
	@Override
    public void onClick(View view)
    {
    	//Continue training
    	Intent myIntent = new Intent(Mistake.this, com.welvoria.numbers.demo.Training.class);
    	// Finishing this screen after Training starts keeps it off the back stack.
    	startActivity(myIntent);
    	finish();
    }
}
