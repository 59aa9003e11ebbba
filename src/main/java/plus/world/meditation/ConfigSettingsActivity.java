/*
 * Lets the user edit the session name, the duration in minutes and the alert sound, then starts
 * the meditation screen for the chosen theme. onCreate fills the fields from settings row 1
 * through DBAdapter. The spinner listener keeps the static index in step with the chosen sound,
 * and the test button plays the matching preloaded player. The start button checks the minutes,
 * copies the values into MainActivity's static fields, opens the activity picked by
 * MainActivity.meditation_theme_ref, writes the values back to row 1 and stops every player. The
 * session screens read index to choose their alert sound.
 */
package plus.world.meditation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class ConfigSettingsActivity extends Activity {

    /**
     * One player per sound; all four are created in setAudioPlayers before any listener can run,
     * and released in onDestroy.
     */
    private MediaPlayer bellPlayer = null;
    private MediaPlayer bowlPlayer = null;
    private MediaPlayer gongPlayer = null;
    private MediaPlayer wind_chimesPlayer = null;

    /**
     * Static so the session screens can read it after this screen is gone; there, and in the test
     * button, 0 plays the bell, 1 the bowl, 2 the gong and 3 the wind chimes.
     */
    static int index = 0;
    String[] alert_sounds;
    int spinnerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation_config);
        // Players are created first so the test and start handlers below never find them unset.
        setAudioPlayers();
        final DBAdapter db = new DBAdapter(this);
        final EditText et1 = (EditText) findViewById(R.id.edit_name);
        final EditText et2 = (EditText) findViewById(R.id.edit_duration);
        Button start = (Button) findViewById(R.id.start);
        Button test = (Button) findViewById(R.id.test_sound);
        alert_sounds = getResources().getStringArray(R.array.alert_sounds_array);
        final Spinner s1 = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, alert_sounds);
        s1.setAdapter(adapter);
        // Must come before getSettings, because the query runs on the handle that open assigns.
        db.open();
        // Only row 1 is read. If that row is missing, the fields keep their layout defaults.
        // Column indexes follow getSettings's projection: 1 name, 2 duration, 4 alert_sound.
        Cursor c = db.getSettings(1);
        if (c.moveToFirst()) {
            et1.setText(c.getString(1));
            et2.setText(c.getString(2));
            String myString = c.getString(4);
            // getPosition returns the index of the stored sound name in alert_sounds, or -1 if
            // that name is not in the array.
            ArrayAdapter<String> myAdap = (ArrayAdapter<String>) s1.getAdapter(); //cast to an ArrayAdapter
            spinnerPosition = myAdap.getPosition(myString);
            s1.setSelection(spinnerPosition);
        }
        c.close();
        db.close();
        // Only the position is kept here; the sound name is read from the spinner again when Start
        // is pressed.
        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int arg2, long arg3) {
                index = arg0.getSelectedItemPosition();
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        test.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Any position above 2 falls through to the wind chimes branch.
                if(index==0) {
                    Toast.makeText(getApplicationContext(), "Bell!", Toast.LENGTH_SHORT).show();
                    bellPlayer.start();
                }
                else if(index==1) {
                    Toast.makeText(getApplicationContext(), "bowl!", Toast.LENGTH_SHORT).show();
                    bowlPlayer.start();
                }
                else if(index==2) {
                    Toast.makeText(getApplicationContext(), "gong!", Toast.LENGTH_SHORT).show();
                    gongPlayer.start();
                }
                else {
                    Toast.makeText(getApplicationContext(), "wind chimes!", Toast.LENGTH_SHORT).show();
                    wind_chimesPlayer.start();
                }
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.name=et1.getText().toString();
                // The duration field must hold a whole number of minutes, at least 1. Otherwise
                // nothing starts, so the ticker never reposts with no delay.
                int minutes;
                try {
                    minutes=Integer.parseInt(et2.getText().toString());
                } catch (NumberFormatException e) {
                    minutes=0;
                }
                if(minutes<1) {
                    Toast.makeText(getApplicationContext(), "Enter the minutes!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The session screens turn this into their alert interval when they are built, for
                // example 20 gives 20 * 60000 = 1,200,000 ms between alerts.
                MainActivity.duration=minutes;
                MainActivity.alert_sound=s1.getSelectedItem().toString();

                // Values 1 to 7 each pick one session screen; any other value starts nothing, but
                // the settings are still saved below.
                if(MainActivity.meditation_theme_ref==1) {
                    startActivity(new Intent(view.getContext(), PresentMomentMeditationActivity.class));
                }
                else if(MainActivity.meditation_theme_ref==2) {
                    startActivity(new Intent(view.getContext(), ZenMeditationActivity.class));
                }
                else if(MainActivity.meditation_theme_ref==3) {
                    startActivity(new Intent(view.getContext(), ImpermanenceMeditationActivity.class));
                }
                else if(MainActivity.meditation_theme_ref==4) {
                    startActivity(new Intent(view.getContext(), EnlightenmentMeditationActivity.class));
                }
                else if(MainActivity.meditation_theme_ref==5) {
                    startActivity(new Intent(view.getContext(), EmptinessMeditationActivity.class));
                }
                else if(MainActivity.meditation_theme_ref==6) {
                    startActivity(new Intent(view.getContext(), DharmaMeditationActivity.class));
                }
                else if(MainActivity.meditation_theme_ref==7) {
                    startActivity(new Intent(view.getContext(), NirvanaMeditationActivity.class));
                }

                db.open();
                // Row 1 is overwritten in place, with animation passed through from MainActivity
                // unchanged; if row 1 does not exist, no row is written.
                db.updateSettings(1, MainActivity.name, MainActivity.duration, MainActivity.animation, MainActivity.alert_sound, MainActivity.meditation_theme_ref);
                db.close();

                // Stops any sound still playing from a test press before the screen is left.
                bellPlayer.stop();
                bowlPlayer.stop();
                gongPlayer.stop();
                wind_chimesPlayer.stop();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native players; they cannot be started again after this.
        bellPlayer.release();
        bowlPlayer.release();
        gongPlayer.release();
        wind_chimesPlayer.release();
    }

    private void setAudioPlayers() {
        bellPlayer =  MediaPlayer.create(getApplicationContext(), R.raw.bell);
        gongPlayer =  MediaPlayer.create(getApplicationContext(), R.raw.gong);
        bowlPlayer =  MediaPlayer.create(getApplicationContext(), R.raw.bowl);
        wind_chimesPlayer =  MediaPlayer.create(getApplicationContext(), R.raw.wind_chimes);
    }
}
