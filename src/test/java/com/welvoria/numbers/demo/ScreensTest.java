/*
 * Tests the records, how-to and about screens, each opened through its menu button as a user would
 * open it, and each expected to lead back to the menu. The helpers here build on StartTest's menu
 * and click.
 */
package com.welvoria.numbers.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/** Opens the screen from the menu's button. */
	static <T extends Activity> T open(Class<T> screen, int button) {
		// The menu is set up first, with the agreement accepted, and the intent its button starts
		// is what builds the screen.
		return Robolectric.buildActivity(screen, StartTest.click(StartTest.menu(), button)).setup().get();
	}

	static void assertGoesBackToTheMenu(Activity screen, int button) {
		// Going back must both start the menu and finish the screen, so that it does not stay on
		// the back stack.
		assertEquals(Start.class.getName(), StartTest.click(screen, button).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void recordsShowEachLevelsFiveBestScores() {
		// Record keys are "record", the 0-based level and the 1-based place. record01 is level 0's
		// best score, and record32 is level 3's second place.
		TrainingTest.settings().edit().putInt("record01", 80).putInt("record32", 44).commit();
		Results records = open(Results.class, R.id.start_records);
		// Levels are counted from 0 in keys and ids but from 1 on screen. Places with no stored
		// score show 0 points.
		assertEquals("Level 1", TrainingTest.text(records, R.id.recordName0));
		assertEquals("1. 80 points", TrainingTest.text(records, R.id.record01));
		assertEquals("2. 0 points", TrainingTest.text(records, R.id.record02));
		assertEquals("2. 44 points", TrainingTest.text(records, R.id.record32));
		assertEquals("5. 0 points", TrainingTest.text(records, R.id.record25));
		assertGoesBackToTheMenu(records, R.id.records_backInMenu);
	}

	/** Opens the screen from the menu, checks that it shows its text and goes back. */
	static void assertShowsItsText(Class<? extends Activity> screen, int button, int view, int text, int back) {
		Activity opened = open(screen, button);
		assertTrue(opened.findViewById(view).isShown());
		// The text is compared with the string resource, so the test follows the wording of the
		// strings.
		assertEquals(opened.getString(text), TrainingTest.text(opened, view));
		assertGoesBackToTheMenu(opened, back);
	}

	@Test
	public void howToPlayShowsHowARoundGoes() {
		assertShowsItsText(HowTo.class, R.id.start_howToPlay, R.id.howto_howToPlayText, R.string.HowTo, R.id.howto_backInMenu);
	}

	@Test
	public void aboutSaysWhatTheAppIs() {
		assertShowsItsText(About.class, R.id.start_about, R.id.about_aboutText, R.string.aboutText, R.id.about_backInMenu);
	}
}
