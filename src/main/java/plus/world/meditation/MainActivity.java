package plus.world.meditation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Launcher and home screen. Its statics hold the settings that the other screens read and write.
 */
public class MainActivity extends Activity {

	public static int meditation_theme_ref = 0;
	/** Minutes between sentences in the themed sessions (seconds in MeditationActivity). */
	public static Integer duration = 10;
	public static String name = "";
	public static String alert_sound = "";
	/** Goes to a not null column, so it is never null. */
	public static String animation = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// ConfigSettingsActivity only updates row 1, so the first start inserts the defaults.
		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = db.getSettings(1);
		if (!c.moveToFirst()) {
			String sound = getResources().getStringArray(R.array.alert_sounds_array)[0];
			db.insertSettings(name, duration, animation, sound, meditation_theme_ref);
		}
		c.close();
		db.close();

		Button meditate = (Button) findViewById(R.id.meditate);
		meditate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), MeditationSelectActivity.class));
			}
		});

		Button language = (Button) findViewById(R.id.language);
		language.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), Language_Select.class));
			}
		});
	}
}
