/*
 * Runs a timed enlightenment session: a frame animation plays in the image view while a ticker
 * plays the selected alert and shows a random line from enlightenment_sentences, once at start and
 * then once per interval. The delay is computed from MainActivity.duration at object construction,
 * and the player is chosen from ConfigSettingsActivity.index at each tick. Both exits, Back and
 * the complete button, stop the animation and call clearMemory to drop the pending tick and stop
 * the players before opening MeditationSelectActivity; onDestroy drops the tick again and releases
 * the players.
 */
package plus.world.meditation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class EnlightenmentMeditationActivity extends Activity {

    private MediaPlayer bellPlayer = null;
    private MediaPlayer bowlPlayer = null;
    private MediaPlayer gongPlayer = null;
    private MediaPlayer wind_chimesPlayer = null;
    ImageView img = null;
    /**
     * Holds the running frame animation so it can be stopped; clearMemory nulls it, so the exit
     * paths stop it before calling clearMemory.
     */
    AnimationDrawable frameAnimation = null;
    AnimationDrawable ad;
    String randomStr = "";
    /**
     * Fixed at construction from the minutes set on the config screen: 30 minutes gives 1,800,000
     * ms between ticks.
     */
    int interval = (MainActivity.duration) * 60000;
    Context context = this;

    @Override
    public void onBackPressed() {
        // Stopping first matters because clearMemory clears the field, after which this check
        // would skip the stop.
        if (frameAnimation != null) frameAnimation.stop();
        clearMemory();
        startActivity(new Intent(this, MeditationSelectActivity.class));
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation);
        setAudioPlayers();

        img = (ImageView) findViewById(R.id.anim_view);
        // Read back below as an AnimationDrawable, so this resource must be a frame animation for
        // the cast to succeed.
        img.setBackgroundResource(R.drawable.anim_enlightenment);

        frameAnimation = (AnimationDrawable) img.getBackground();
        frameAnimation.start();
        final TextView tv = (TextView) findViewById(R.id.enlighten_words);
        Button complete = (Button) findViewById(R.id.complete_session);
        complete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (frameAnimation != null) frameAnimation.stop();
                clearMemory();
                startActivity(new Intent(view.getContext(), MeditationSelectActivity.class));
            }
        });

        TextView tv1 = (TextView) findViewById(R.id.instructions_header);
        tv1.setText(R.string.inst_enlightenment1);


        mHandler = new Handler();
        // Each tick sounds the alert, shows a new line and queues itself again, so removing
        // mTicker from the handler ends the session loop.
        mTicker = new Runnable() {
            public void run() {

                // An index other than 0 to 3 leaves the tick silent while the text still changes.
                if (ConfigSettingsActivity.index == 0) {
                    bellPlayer.start();
                } else if (ConfigSettingsActivity.index == 1) {
                    bowlPlayer.start();
                } else if (ConfigSettingsActivity.index == 2) {
                    gongPlayer.start();
                } else if (ConfigSettingsActivity.index == 3) {
                    wind_chimesPlayer.start();
                }
                String[] myStringArray = context.getResources().getStringArray(R.array.enlightenment_sentences);
                // Lines are drawn independently, so one may repeat on the next tick.
                randomStr = myStringArray[new Random().nextInt(myStringArray.length)];
                tv.setText(randomStr);
                mHandler.postDelayed(mTicker, interval); // UI thread
            }
        };
        // start it with:
        mTicker.run();
    }


    private Handler mHandler;
    private Runnable mTicker;


    protected void clearMemory() {
        // Removing the queued tick first stops it from starting a sound again after the players
        // are stopped below.
        mHandler.removeCallbacks(mTicker);
        frameAnimation = null;
        img.setImageDrawable(null);
        img.setBackgroundColor(Color.WHITE);
        System.gc();
        bellPlayer.stop();
        bowlPlayer.stop();
        gongPlayer.stop();
        wind_chimesPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued tick before release, so no later tick calls start on a released player.
        mHandler.removeCallbacks(mTicker);
        bellPlayer.release();
        bowlPlayer.release();
        gongPlayer.release();
        wind_chimesPlayer.release();
    }

    private void setAudioPlayers() {
        bellPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bell);
        gongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gong);
        bowlPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bowl);
        wind_chimesPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wind_chimes);
    }
}
