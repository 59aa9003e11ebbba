/*
 * Runs each meditation session and checks what it shows, plays and schedules. Each screen is
 * opened with a sound index, must show a sentence from its theme's array and start the matching
 * player, must put up a new sentence after the set time, and after completing, going back or being
 * destroyed must stop putting up sentences.
 */
package plus.world.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static plus.world.meditation.MainActivityTest.nextStarted;
import static plus.world.meditation.MeditationFlowTest.player;
import static plus.world.meditation.MeditationFlowTest.started;
import static plus.world.meditation.MeditationFlowTest.text;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	/**
	 * Player field names in the same order as SOUNDS, so one index picks both.
	 */
	static final String[] PLAYERS = {"bellPlayer", "bowlPlayer", "gongPlayer", "wind_chimesPlayer"};
	private static final int[] SOUNDS = {R.raw.bell, R.raw.bowl, R.raw.gong, R.raw.wind_chimes};

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// Two minutes between sentences in the theme sessions; MeditationActivity counts the same
		// value in seconds.
		MainActivity.duration = 2;
	}

	@Test
	public void eachThemeSessionShowsItsSentencesPlaysTheSoundAndReturnsToThePicker() throws Exception {
		Object[][] sessions = {
				{PresentMomentMeditationActivity.class, R.string.inst_present_moment1, R.array.present_moment_sentences},
				{ZenMeditationActivity.class, R.string.inst_zen1, R.array.zen_sentences},
				{ImpermanenceMeditationActivity.class, R.string.inst_impermanence1, R.array.impermanence_sentences},
				{EnlightenmentMeditationActivity.class, R.string.inst_enlightenment1, R.array.enlightenment_sentences},
				{EmptinessMeditationActivity.class, R.string.inst_emptiness1, R.array.emptiness_sentences},
				{DharmaMeditationActivity.class, R.string.inst_dharma1, R.array.dharma_sentences},
				{NirvanaMeditationActivity.class, R.string.inst_nirvana1, R.array.nirvana_sentences}};
		for (int i = 0; i < sessions.length; i++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) sessions[i][0];
			// The index cycles through the four sounds, for example session 5, dharma, gets index
			// 1 and must start bowlPlayer with the bowl sound.
			ConfigSettingsActivity.index = i % 4;
			Activity session = Robolectric.setupActivity(screen);
			List<String> sentences = Arrays.asList(session.getResources().getStringArray((int) sessions[i][2]));
			assertEquals(session.getString((int) sessions[i][1]), text(session, R.id.instructions_header));
			assertTrue(sentences.contains(text(session, R.id.enlighten_words)));
			assertEquals(SOUNDS[i % 4], started(session, PLAYERS[i % 4]));

			((TextView) session.findViewById(R.id.enlighten_words)).setText("");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
			assertTrue(sentences.contains(text(session, R.id.enlighten_words)));

			session.findViewById(R.id.complete_session).performClick();
			assertEquals(MeditationSelectActivity.class.getName(), nextStarted());
			for (String player : PLAYERS) {
				// Completing the session stops every player, not only the one that was started.
				assertEquals(ShadowMediaPlayer.State.STOPPED, player(session, player).getState());
			}
			assertTicksNoMore(session);
			// A second completion after the ticks ended still opens the picker, as do the back key
			// here and on a fresh screen.
			session.findViewById(R.id.complete_session).performClick();
			assertEquals(MeditationSelectActivity.class.getName(), nextStarted());
			session.onBackPressed();
			assertEquals(MeditationSelectActivity.class.getName(), nextStarted());
			Robolectric.setupActivity(screen).onBackPressed();
			assertEquals(MeditationSelectActivity.class.getName(), nextStarted());

			// Rotating or leaving for good destroys the screen: the ticks end and the players are released.
			ActivityController<? extends Activity> destroyed = Robolectric.buildActivity(screen).setup().destroy();
			assertTicksNoMore(destroyed.get());
			for (String player : PLAYERS) {
				assertEquals(ShadowMediaPlayer.State.END, player(destroyed.get(), player).getState());
			}
		}
	}

	@Test
	public void sharedSessionOpensFromItsIntentAndReturnsToThePicker() {
		// Theme 7 makes the shared screen use the nirvana header and sentences.
		MainActivity.meditation_theme_ref = 7;
		Activity session = Robolectric.setupActivity(MeditationActivity.class);
		List<String> sentences = Arrays.asList(session.getResources().getStringArray(R.array.nirvana_sentences));
		assertEquals(session.getString(R.string.inst_nirvana1), text(session, R.id.instructions_header));
		assertTrue(sentences.contains(text(session, R.id.enlighten_words)));
		((TextView) session.findViewById(R.id.enlighten_words)).setText("");
		// Here the duration counts seconds, so two seconds are enough for the next sentence.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(sentences.contains(text(session, R.id.enlighten_words)));
		session.findViewById(R.id.complete_session).performClick();
		assertEquals(MeditationSelectActivity.class.getName(), nextStarted());
		assertTicksNoMore(session);
		session.onBackPressed();
		assertEquals(MeditationSelectActivity.class.getName(), nextStarted());
		// Destroying a freshly set up shared screen must also end its ticks.
		assertTicksNoMore(Robolectric.buildActivity(MeditationActivity.class).setup().destroy().get());
	}

	/**
	 * Clears the sentence and advances two minutes, longer than either session's two-unit wait;
	 * the text must stay empty, so no tick is still scheduled.
	 */
	private static void assertTicksNoMore(Activity session) {
		((TextView) session.findViewById(R.id.enlighten_words)).setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals("", text(session, R.id.enlighten_words));
	}
}
