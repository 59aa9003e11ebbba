/*
 * Runs a timed emptiness session: a frame animation plays on the image while a ticker sounds the
 * chosen alert and shows a random sentence from emptiness_sentences, first immediately and then
 * once per interval. The interval is fixed from MainActivity.duration when the object is
 * constructed, and ConfigSettingsActivity.index is read on each tick to pick the player. Back and
 * the complete button both stop the animation, call clearMemory to cancel the queued tick and stop
 * all players, then open MeditationSelectActivity; onDestroy cancels once more and releases the
 * players.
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

public class EmptinessMeditationActivity extends Activity {
    private MediaPlayer bellPlayer = null;
    private MediaPlayer bowlPlayer = null;
    private MediaPlayer gongPlayer = null;
    private MediaPlayer wind_chimesPlayer = null;
    ImageView img = null;
    /**
     * Kept so the animation can be stopped later; clearMemory sets it to null, which is why both
     * exit paths stop it first.
     */
    AnimationDrawable frameAnimation = null;
    AnimationDrawable ad;
    String randomStr = "";
    /**
     * Read when the object is built: 15 minutes gives 15 * 60000 = 900,000 ms between ticks.
     */
    int interval = (MainActivity.duration) * 60000;
    Context context = this;

    @Override
    public void onBackPressed() {
        // Must come before clearMemory, which nulls this field and would turn the stop into a
        // skip.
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
        // The drawable is set as the background and read back as an AnimationDrawable, so the
        // resource has to be a frame animation or the cast below fails.
        img.setBackgroundResource(R.drawable.anim_emptiness);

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
        tv1.setText(R.string.inst_emptiness1);


        mHandler = new Handler();
        // One tick plays the alert, swaps the sentence and schedules the next tick on the same
        // handler, so cancelling mTicker stops the loop.
        mTicker = new Runnable() {
            public void run() {

                // Only 0 to 3 have a player here; any other index gives a silent tick.
                if (ConfigSettingsActivity.index == 0) {
                    bellPlayer.start();
                } else if (ConfigSettingsActivity.index == 1) {
                    bowlPlayer.start();
                } else if (ConfigSettingsActivity.index == 2) {
                    gongPlayer.start();
                } else if (ConfigSettingsActivity.index == 3) {
                    wind_chimesPlayer.start();
                }
                String[] myStringArray = context.getResources().getStringArray(R.array.emptiness_sentences);
                randomStr = myStringArray[new Random().nextInt(myStringArray.length)];
                tv.setText(randomStr);
                // The next tick is queued on the main thread, so it can update tv directly.
                mHandler.postDelayed(mTicker, interval); // UI thread
            }
        };
        // start it with:
        mTicker.run();
    }


    private Handler mHandler;
    private Runnable mTicker;


    protected void clearMemory() {
        // Cancelling first keeps a queued tick from restarting sounds after the players are
        // stopped.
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
        // Cancels any remaining tick before the players are released, so no tick reaches a
        // released player.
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
