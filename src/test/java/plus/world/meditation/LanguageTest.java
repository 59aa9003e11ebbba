/*
 * Checks the language screen in two ways: its buttons change the text of screens created after the
 * click, and its options menu starts an activity only for the download item. Started activities
 * are read from the application's queue of started intents, where each read removes the oldest.
 */
package plus.world.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static plus.world.meditation.MeditationFlowTest.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	@Test
	public void languageButtonsSwitchTheScreensOpenedAfterwards() {
		// The language screen is opened through the home button's own intent, so this test also
		// covers that the button starts it.
		Activity home = Robolectric.setupActivity(MainActivity.class);
		home.findViewById(R.id.language).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity language = Robolectric.buildActivity(Language_Select.class, open).setup().get();

		// A fresh MainActivity is created after each click, because only screens opened afterwards
		// show the new language; the same meditate button reads the Nepali text and then
		// "Meditate" again.
		language.findViewById(R.id.nepali_language).performClick();
		assertEquals("ध्यान करें", text(Robolectric.setupActivity(MainActivity.class), R.id.meditate));
		language.findViewById(R.id.english_language).performClick();
		assertEquals("Meditate", text(Robolectric.setupActivity(MainActivity.class), R.id.meditate));
	}

	@Test
	public void menuDownloadOpensItsPageAndTheOtherItemsDoNothing() {
		Language_Select language = Robolectric.setupActivity(Language_Select.class);
		Application app = RuntimeEnvironment.getApplication();
		RoboMenu menu = new RoboMenu(language);
		assertTrue(language.onCreateOptionsMenu(menu));
		// The menu inflates three items.
		assertEquals(3, menu.size());

		// The download item answers with an ACTION_VIEW intent for its page, which
		// getNextStartedActivity takes off the queue.
		assertTrue(language.onOptionsItemSelected(new RoboMenuItem(R.id.menu_download_nea_doc)));
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.nea.org.np/loadshedding.html", view.getDataString());

		// The other two items still report the selection as handled, but the queue stays empty, so
		// neither starts anything.
		assertTrue(language.onOptionsItemSelected(new RoboMenuItem(R.id.menu_change_group)));
		assertTrue(language.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate_app)));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
