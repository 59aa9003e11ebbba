/*
 * Walks the meditation flow through its screens: the picker stores a theme number in
 * MainActivity.meditation_theme_ref, the instruction screen shows that theme's texts, and the
 * settings screen saves name, minutes and sound and opens the theme's session. The static theme
 * number outlives each test, so setUp resets it. The helpers text, player and started are shared
 * with SessionTest.
 */
package plus.world.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static plus.world.meditation.MainActivityTest.nextStarted;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeditationFlowTest {

	@Before
	public void setUp() {
		// The host's media decoding: each sound lasts a second.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// Reset to 0 so that the preview test sees the no-theme case first.
		MainActivity.meditation_theme_ref = 0;
	}

	@Test
	public void pickerButtonsStoreTheirThemeAndOpenInstructions() {
		Activity picker = Robolectric.setupActivity(MeditationSelectActivity.class);
		int[] buttons = {R.id.present_moment, R.id.zen, R.id.impermanence, R.id.enlightenment,
				R.id.emptiness, R.id.dharma, R.id.nirvana};
		for (int i = 0; i < buttons.length; i++) {
			picker.findViewById(buttons[i]).performClick();
			// Buttons map to themes 1 to 7 in the order listed, for example the second button,
			// zen, stores 2.
			assertEquals(i + 1, MainActivity.meditation_theme_ref);
			assertEquals(InstructionActivity.class.getName(), nextStarted());
		}
		// The random button is clicked 50 times to cover its range: every pick must be a theme
		// from 1 to 7.
		for (int i = 0; i < 50; i++) {
			picker.findViewById(R.id.suchness_random).performClick();
			assertTrue(MainActivity.meditation_theme_ref >= 1 && MainActivity.meditation_theme_ref <= 7);
			assertEquals(InstructionActivity.class.getName(), nextStarted());
		}
	}

	@Test
	public void pickerPreviewShowsTheThemeOrImpermanence() {
		// Theme 0 has no picture of its own, so the preview falls back to the impermanence image;
		// theme 6 shows dharma.
		assertEquals(R.drawable.impermanence1280, preview());
		MainActivity.meditation_theme_ref = 6;
		assertEquals(R.drawable.dharma1280, preview());
	}

	private int preview() {
		Activity picker = Robolectric.setupActivity(MeditationSelectActivity.class);
		ImageView iv = (ImageView) picker.findViewById(R.id.ImageView1);
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void instructionsShowHeaderAndTextThenNextOpensSettings() {
		// Theme 2 is zen: the header is its first text and the body is its second text followed by
		// the text shared by all themes.
		MainActivity.meditation_theme_ref = 2;
		Activity inst = Robolectric.setupActivity(InstructionActivity.class);
		assertEquals(inst.getString(R.string.inst_zen1), text(inst, R.id.instructions_header));
		assertEquals(inst.getString(R.string.inst_zen2) + inst.getString(R.string.inst_all),
				text(inst, R.id.instructions));
		inst.findViewById(R.id.next).performClick();
		assertEquals(ConfigSettingsActivity.class.getName(), nextStarted());
	}

	@Test
	public void settingsPreviewSoundThenStartSavesAndOpensTheSession() throws Exception {
		// MainActivity runs first so that row 1 exists, since the settings screen only updates
		// that row; theme 5 makes the start button open the emptiness session.
		Robolectric.setupActivity(MainActivity.class);
		MainActivity.meditation_theme_ref = 5;
		ActivityController<ConfigSettingsActivity> screen = Robolectric.buildActivity(ConfigSettingsActivity.class).setup();
		ConfigSettingsActivity config = screen.get();
		((EditText) config.findViewById(R.id.edit_name)).setText("Mira");
		((EditText) config.findViewById(R.id.edit_duration)).setText("2");
		((Spinner) config.findViewById(R.id.spinner1)).setSelection(2);
		// Running the main looper delivers the spinner's selection of item 2, Gong, before the
		// buttons are clicked.
		shadowOf(Looper.getMainLooper()).idle();

		config.findViewById(R.id.test_sound).performClick();
		assertEquals("gong!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.raw.gong, started(config, "gongPlayer"));

		((EditText) config.findViewById(R.id.edit_duration)).setText("");
		config.findViewById(R.id.start).performClick();
		// With the minutes empty the start button only warns; the next started screen checked
		// below comes from the later click.
		assertEquals("Enter the minutes!", ShadowToast.getTextOfLatestToast());
		((EditText) config.findViewById(R.id.edit_duration)).setText("2");

		config.findViewById(R.id.start).performClick();
		assertEquals(EmptinessMeditationActivity.class.getName(), nextStarted());
		assertEquals("Mira", MainActivity.name);
		assertEquals(2, MainActivity.duration.intValue());
		assertEquals("Gong", MainActivity.alert_sound);

		// A new settings screen loads the saved row, so the fields come back as entered.
		Activity again = Robolectric.setupActivity(ConfigSettingsActivity.class);
		assertEquals("Mira", text(again, R.id.edit_name));
		assertEquals("2", text(again, R.id.edit_duration));
		assertEquals("Gong", ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItem());
		// Destroying the screen releases all four players, which moves each shadow to END.
		screen.destroy();
		for (String player : SessionTest.PLAYERS) {
			assertEquals(ShadowMediaPlayer.State.END, player(config, player).getState());
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The shadow of the screen's named player field. */
	static ShadowMediaPlayer player(Activity activity, String player) throws Exception {
		// The player fields are private, so they are read through reflection by name.
		java.lang.reflect.Field f = activity.getClass().getDeclaredField(player);
		f.setAccessible(true);
		return shadowOf((MediaPlayer) f.get(activity));
	}

	/** The raw resource of the named player, which must have been started. */
	static int started(Activity activity, String player) throws Exception {
		ShadowMediaPlayer shadow = player(activity, player);
		// A one-second sound may already have finished when this is read, so either state counts
		// as started.
		assertTrue(shadow.getState() == ShadowMediaPlayer.State.STARTED
				|| shadow.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
		return shadow.getSourceResId();
	}
}
