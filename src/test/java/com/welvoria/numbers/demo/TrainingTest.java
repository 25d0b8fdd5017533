/*
 * Tests a training round end to end through the real screens: the question in words with four
 * choice buttons, scoring, the countdown, the mistake screen, the end-of-level dialog and the
 * per-level records. The helpers solve each question from its words, using a word's position in
 * the textNumbers array as its value, and pick a right or wrong button from that. Rounds start
 * from the menu's level buttons, so the level comes from what Start stores. Round state and
 * records are read straight from the "Com.numbers.learn" preferences.
 */
package com.welvoria.numbers.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
	/**
	 * Both arrays are in screen order; a level's index selects its button.
	 */
	static final int[] LEVEL_BUTTONS = {R.id.start_startLearn0, R.id.start_startLearn1, R.id.start_startLearn2, R.id.start_startLearn3};
	static final int[] POSSIBLE = {R.id.main_possible1, R.id.main_possible2, R.id.main_possible3, R.id.main_possible4};

	/** A round started from the menu's button for the level. */
	static Training round(int level) {
		// The round is built from the intent that the level button starts, so it begins from the
		// state that the button stored.
		return Robolectric.buildActivity(Training.class, StartTest.click(StartTest.menu(), LEVEL_BUTTONS[level])).setup().get();
	}

	static String text(Activity activity, int view) {
		return ((TextView) activity.findViewById(view)).getText().toString();
	}

	/**
	 * The word at index n names the number n, which result() and the mistake checks rely on.
	 */
	static List<String> words(Activity activity) {
		return Arrays.asList(activity.getResources().getStringArray(R.array.textNumbers));
	}

	/** The word of the result of the question on screen, worked out from the question's words. */
	static String result(Training training) {
		List<String> words = words(training);
		// A question reads "a op b =", so splitting on spaces gives the first word at 0, the
		// operation at 1 and the second word at 2.
		String[] question = text(training, R.id.main_expression).split(" ");
		int a = words.indexOf(question[0]), b = words.indexOf(question[2]);
		String operation = question[1];
		// The operands are word indices. For example, the words at 12 and 3 under "/" give the
		// word at index 4, and division is exact per ExpressionTest.
		return words.get(operation.equals("+") ? a + b : operation.equals("-") ? a - b : operation.equals("*") ? a * b : a / b);
	}

	/** Clicks the right answer, or else a wrong one. */
	static void answer(Training training, boolean right) {
		String result = result(training);
		for (int possible : POSSIBLE) {
			Button button = training.findViewById(possible);
			// The first button that matches the answer when right is true, or the first that does
			// not when right is false, is clicked. If none qualifies, nothing happens.
			if (button.getText().toString().equals(result) == right) {
				button.performClick();
				return;
			}
		}
	}

	static AlertDialog finishLevel(Training training) {
		// A level has 20 questions, and each right answer is worth 4 points. Twenty right answers
		// therefore end it with 80 points, and the end dialog is the latest one shown.
		for (int i = 0; i < 20; i++) answer(training, true);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Com.numbers.learn", 0);
	}

	static void storeRecords(int level, int... scores) {
		SharedPreferences.Editor editor = settings().edit();
		// Keys join the level and the 1-based place, so level 0, place 3 is "record03". At least
		// five scores must be passed.
		for (int i = 0; i < 5; i++) editor.putInt("record" + level + (i + 1), scores[i]);
		editor.commit();
	}

	static void assertRecords(int level, int... scores) {
		// A missing key reads as -1, so an unstored place fails even against an expected 0.
		for (int i = 0; i < 5; i++) assertEquals(scores[i], settings().getInt("record" + level + (i + 1), -1));
	}

	@Test
	public void aRoundAsksInWordsWithOneRightChoiceAndCountsDown() {
		Training training = round(0);
		// Level 0 asks only addition, written as lowercase words.
		assertTrue(text(training, R.id.main_expression).matches("[a-z]+ \\+ [a-z]+ ="));
		int right = 0;
		for (int possible : POSSIBLE) if (text(training, possible).equals(result(training))) right++;
		assertEquals(1, right);
		assertEquals("0", text(training, R.id.main_scores));
		assertEquals("0", text(training, R.id.main_mistakes));
		assertEquals("20", text(training, R.id.main_numbersLeft));
		assertEquals(20, ((ProgressBar) training.findViewById(R.id.main_scoresProgress)).getMax());
		// The countdown starts at 6 at level 0 and drops one per second: after 3 seconds it shows
		// 3.
		assertEquals("6", text(training, R.id.main_timeLeft));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("3", text(training, R.id.main_timeLeft));
	}

	@Test
	public void aRightAnswerGivesFourPointsAndTheNextQuestion() {
		Training training = round(1);
		answer(training, true);
		assertEquals("4", text(training, R.id.main_scores));
		assertEquals("0", text(training, R.id.main_mistakes));
		assertEquals("19", text(training, R.id.main_numbersLeft));
		// The progress bar counts right answers out of 20, not points.
		assertEquals(1, ((ProgressBar) training.findViewById(R.id.main_scoresProgress)).getProgress());
	}

	@Test
	public void aWrongAnswerCostsAPointAndExplainsTheMistake() {
		Training training = round(0);
		// A right answer first gives 4 points, so the wrong one's penalty shows as 4 - 1 = 3.
		answer(training, true);
		// The question and its answer are read before the wrong click, because the mistake screen
		// explains this question.
		String[] question = text(training, R.id.main_expression).split(" ");
		String result = result(training);
		answer(training, false);
		Intent mistakeIntent = shadowOf(training).getNextStartedActivity();
		assertEquals(Mistake.class.getName(), mistakeIntent.getComponent().getClassName());
		// The points are already stored when the mistake screen starts, and the next round
		// restores them.
		assertEquals(3, settings().getInt("points", -1));

		Mistake mistake = Robolectric.buildActivity(Mistake.class, mistakeIntent).setup().get();
		List<String> words = words(mistake);
		assertEquals(question[0], text(mistake, R.id.mistake_number1));
		assertEquals(String.valueOf(words.indexOf(question[0])), text(mistake, R.id.mistake_translationNumber1));
		assertEquals(question[2], text(mistake, R.id.mistake_number2));
		assertEquals(String.valueOf(words.indexOf(question[2])), text(mistake, R.id.mistake_translationNumber2));
		assertEquals(result, text(mistake, R.id.mistake_answer));
		assertEquals(String.valueOf(words.indexOf(result)), text(mistake, R.id.mistake_translationAnswer));
		// The " + " holds only because level 0 asks addition.
		assertEquals(question[0] + " + " + question[2] + " = " + result, text(mistake, R.id.mistake_wholeExpression));

		mistake.findViewById(R.id.mistake_continueTraining).performClick();
		Training again = Robolectric.buildActivity(Training.class, shadowOf(mistake).getNextStartedActivity()).setup().get();
		// Continuing builds a new round from stored state: a wrong answer adds a mistake but
		// leaves 19 questions left, and the timer starts again at 6.
		assertEquals("3", text(again, R.id.main_scores));
		assertEquals("1", text(again, R.id.main_mistakes));
		assertEquals("19", text(again, R.id.main_numbersLeft));
		assertEquals("6", text(again, R.id.main_timeLeft));
	}

	@Test
	public void runningOutOfTimeCountsAsAMistakeAndNeverTakesTheScoreBelowZero() {
		Training training = round(3);
		// Level 3's limit is 20 seconds, so nothing starts during the first 19.
		ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
		assertNull(shadowOf(training).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(Mistake.class.getName(), shadowOf(training).getNextStartedActivity().getComponent().getClassName());
		// A timeout on a score of 0 would give -1, but the score stays at 0 and the mistake is
		// still counted.
		assertEquals(0, settings().getInt("points", -1));
		assertEquals(1, settings().getInt("wrongCount", -1));
	}

	@Test
	public void aLevelEndsAfterTwentyRightAnswersAndANewRecordTakesItsPlace() {
		// A score of 80 goes in at third place, below 100 and 90. The lower scores move down one
		// place, and 20 drops out.
		storeRecords(0, 100, 90, 50, 30, 20);
		Training training = round(0);
		AlertDialog dialog = finishLevel(training);
		assertEquals("You have set new record 80", shadowOf(dialog).getTitle());
		assertRecords(0, 100, 90, 80, 50, 30);

		// 80 does not beat any of five scores of 90, so the title reports the result instead of a
		// record.
		storeRecords(1, 90, 90, 90, 90, 90);
		dialog = finishLevel(round(1));
		assertEquals("You have finished level with result 80", shadowOf(dialog).getTitle());
	}

	@Test
	public void theLevelEndChoicesGoOnRepeatShowRecordsOrLeave() {
		for (int level : new int[] {0, 2, 3}) {
			Training training = round(level);
			AlertDialog dialog = finishLevel(training);
			// Item 0 moves on to the next level, or back to the first level after level 3. Item 1
			// repeats the level, item 2 shows the records, and item 3 goes to the menu.
			assertEquals(training.getString(level == 3 ? R.string.startFirstLevel : R.string.startNextLevel), shadowOf(dialog).getItems()[0]);
			shadowOf(dialog).clickOnItem(level == 2 ? 1 : 0);
			// Moving on or repeating reuses the same screen, with the score and count reset.
			assertEquals("0", text(training, R.id.main_scores));
			assertEquals("20", text(training, R.id.main_numbersLeft));
			// A wrong answer stores the round's state, as the points check in the mistake test
			// shows, so the stored level reflects the choice: level 0 goes to 1, level 2 stays at
			// 2, and level 3 goes to (3 + 1) % 4 = 0.
			answer(training, false);
			assertEquals(level == 2 ? 2 : (level + 1) % 4, settings().getInt("level", -1));
		}
		Training training = round(1);
		shadowOf(finishLevel(training)).clickOnItem(2);
		assertEquals(Results.class.getName(), shadowOf(training).getNextStartedActivity().getComponent().getClassName());
		training = round(1);
		shadowOf(finishLevel(training)).clickOnItem(3);
		assertEquals(Start.class.getName(), shadowOf(training).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachLevelKeepsItsOwnRecords() {
		for (int level : new int[] {0, 3}) {
			Training training = round(level);
			// Finishing stores 80 under this level only. The next level's round is then broken off
			// by a wrong answer, so it adds no record.
			shadowOf(finishLevel(training)).clickOnItem(0);
			answer(training, false);
			assertRecords(level, 80, 0, 0, 0, 0);
			// Level 3 is followed by level 0, which already holds the 80 from the first pass in
			// this same test.
			assertRecords((level + 1) % 4, level == 0 ? 0 : 80, 0, 0, 0, 0);
		}
	}

	@Test
	public void backInMenuGoesToTheMenu() {
		Training training = round(0);
		// Leaving must both start the menu and finish the round screen.
		training.findViewById(R.id.main_backInMenu).performClick();
		assertEquals(Start.class.getName(), shadowOf(training).getNextStartedActivity().getComponent().getClassName());
		assertTrue(training.isFinishing());
	}
}
