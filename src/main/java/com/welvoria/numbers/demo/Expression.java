/*
 * Builds random arithmetic questions for a chosen level and returns them as strings. The level,
 * set by the caller, picks a number range and how many of the four operations may appear. Each of
 * the four operations has its own formula that keeps the operands and the result within the
 * level's upper bound. Four wrong-answer candidates follow, each drawn near the correct result and
 * unequal to every entry already in the list.
 */
package com.welvoria.numbers.demo;

import java.util.ArrayList;
import java.util.Random;

public class Expression {

	/**
	 * How many wrong-answer candidates are appended after the expression.
	 */
	final int possibleVariants = 4;
	//Create level restrictions
	final int [] maxNumber = { 12, 20, 50, 100 };
	/**
	 * Indexed by level, together with maxNumber: the lowest first operand for + and -. It must be
	 * at least 2 so that subtraction can subtract 1 or more.
	 */
	final int [] minNumber = { 2, 2, 13, 13 };
	final int maxNumber1 = 20;
	final int maxNumber2 = 100;
	final int maxNumber3 = 100;
	//Max different-type operations on levels
	final int maxOperation0 = 1;
	/**
	 * How many entries of the operation array, counted from the front, a level may use: level 0
	 * only "+", levels 1 and 2 "+" and "-", level 3 all four.
	 */
	final int maxOperation1 = 2;
	final int maxOperation2 = 2;
	final int maxOperation3 = 4;
	
	private int level = 0;
	String[] operation = new String[] { "+", "-" , "*", "/"};
	
    public void setLevel (int newLevel){
    	level = newLevel;
    }

    public int getLevel (){
    	return level;
    }
    //Returns string array with the expression and possible variants of answer.
    //First element is operation
    //Next three are actual expression
    //Last four elements are possible variants
	public ArrayList<String> getExpression (){
		// A level other than 0 to 3 gives null instead of a list.
		if (level == 0)
			return getConcreteExpression(maxNumber[0], minNumber[0],maxOperation0);
		else if (level == 1)
			return getConcreteExpression(maxNumber[1], minNumber[1],maxOperation1);
		else if (level == 2)
			return getConcreteExpression(maxNumber[2], minNumber[2],maxOperation2);
		else if (level == 3)
			return getConcreteExpression(maxNumber[3], minNumber[3],maxOperation3);
		return null;
	}
	
	private ArrayList<String> getConcreteExpression (int maxNumber, int minNumber, int maxOperation ){
		ArrayList<String> result = new ArrayList<String>();
		Integer number1 = 0;
		Integer number2	= 0;
		Integer number3 = 0;
		Random rand = new Random();
		// Takes a value from 0 to maxOperation - 1, so an operation is reachable only when its
		// index is below the level's limit.
		int operationId = rand.nextInt(maxOperation);
		result.add(this.operation[operationId]);
		if (operationId == 0){
			// a + b = c
			number1 = rand.nextInt(maxNumber - minNumber) + minNumber; 
			// Limiting number2 to 1 .. maxNumber - number1 keeps the sum within maxNumber; on
			// level 0 a first operand of 9 allows 1 to 3, so the sum is at most 12.
			number2 = rand.nextInt(maxNumber - number1) + 1; 
			number3 = number1 + number2;
			}
		if (operationId == 1){
			// a - b = c
			number1 = rand.nextInt(maxNumber - minNumber) + minNumber; 
			// number2 runs from 1 to number1 - 1, so the difference is at least 1 and never
			// negative.
			number2 = rand.nextInt(number1 - 1) + 1; 
			number3 = number1 - number2;
			}
		if (operationId == 2){
			// a * b = c
			number1 = rand.nextInt((int) Math.round(Math.sqrt(maxNumber) - 2 )) + 2; 
			number2 = rand.nextInt(maxNumber / number1 - 1) + 1; 
			number3 = number1 * number2;
			}
		if (operationId == 3){
			// a / b = c
			number3 = rand.nextInt((int) Math.round(Math.sqrt(maxNumber))-2) + 2;
			// The dividend is built as quotient times divisor, so the division is always exact;
			// quotient 7 allows divisors 1 to 13, giving a dividend of at most 91.
			number2 = rand.nextInt(maxNumber / number3 - 1) + 1;
			number1 = number3 * number2;
			}
		// After the operation sign come the first operand, the second operand and the result, in
		// that order.
		result.add(number1.toString());
		result.add(number2.toString());
		result.add(number3.toString());
		for (int n = 0; n < possibleVariants; n++){
			String newRandomNumber = getRandomNumber(number3,maxNumber);
			// contains() checks every earlier entry, so a candidate is drawn again when it equals
			// the sign, either operand, the correct result or an earlier candidate.
			while (result.contains(newRandomNumber))
				newRandomNumber = getRandomNumber(number3,maxNumber);
			result.add(newRandomNumber);
		}
		return result;
	}
	
	/**
	 * Returns a value from 0 up to number, or from number up to maxNumber, with even odds for each
	 * side. For number 7 and maxNumber 12 that is 0..7 or 7..12. Each generator above keeps number
	 * at or below maxNumber, so the bound given to nextInt is positive.
	 */
	private String getRandomNumber (Integer number, Integer maxNumber){
		Random rand = new Random();
		Integer b = rand.nextInt(2);
		Integer answer = 0;
		Integer help = 0;
		//If negative
		if (b == 0) {
			help = rand.nextInt(number + 1);
			answer = number - help;
		}
		//If positive
		else {
			help = rand.nextInt(maxNumber - number + 1);
			answer = number + help;
		}
		return answer.toString();
	}
	
	
}
