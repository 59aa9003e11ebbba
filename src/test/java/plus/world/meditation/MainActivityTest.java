/*
 * Checks the home screen: creating it twice leaves one settings row, and its buttons and the
 * picker's back key start the expected screens, read one at a time through nextStarted.
 */
package plus.world.meditation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startStoresRowOneOnceAndOpensThePickerAndLanguage() {
		// The first start inserts row 1, and the second finds it and inserts nothing, so the count
		// stays 1.
		Robolectric.setupActivity(MainActivity.class);
		Activity home = Robolectric.setupActivity(MainActivity.class);
		DBAdapter db = new DBAdapter(home).open();
		Cursor all = db.getAllSettings();
		assertEquals(1, all.getCount());
		all.moveToFirst();
		assertEquals(1, all.getInt(0));
		// Column 4 holds the alert sound, the first entry of the alert sounds array, which is
		// "Bell" here.
		assertEquals("Bell", all.getString(4));
		db.close();

		home.findViewById(R.id.meditate).performClick();
		assertEquals(MeditationSelectActivity.class.getName(), nextStarted());
		home.findViewById(R.id.language).performClick();
		assertEquals(Language_Select.class.getName(), nextStarted());

		// Back on the picker starts the home screen.
		Robolectric.setupActivity(MeditationSelectActivity.class).onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStarted());
	}

	/**
	 * Takes the oldest intent left in the application's started queue and returns its target class
	 * name.
	 */
	static String nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getComponent().getClassName();
	}
}
