/*
 * Runs a timed session with a rotating wheel image while a ticker sounds the chosen alert and
 * shows a random sentence from dharma_sentences, first at once and then once per interval. The
 * interval comes from MainActivity.duration when the activity object is built, and the sound from
 * ConfigSettingsActivity.index on every tick. Leaving by Back or by the complete button calls
 * clearMemory, which cancels the pending tick and stops the players, before opening
 * MeditationSelectActivity. onDestroy cancels again and releases the players.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class DharmaMeditationActivity extends Activity {

    private MediaPlayer bellPlayer = null;
    private MediaPlayer bowlPlayer = null;
    private MediaPlayer gongPlayer = null;
    private MediaPlayer wind_chimesPlayer = null;
    ImageView img = null;

    AnimationDrawable ad;
    String  randomStr="";
    /**
     * Minutes to milliseconds, read once at construction: 10 minutes gives 600,000 ms between
     * ticks.
     */
    int interval = (MainActivity.duration)*60000;
    Context context = this;

        @Override
    public void onBackPressed()
    {
        // clearMemory runs before leaving so no further tick fires for this screen.
        clearMemory();
        startActivity(new Intent( this, MeditationSelectActivity.class ) );
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dharma_meditation);
        setAudioPlayers();
        img = (ImageView) findViewById(R.id.anim_view);
        // A view animation on the image, where the Emptiness and Enlightenment screens use a frame
        // animation from the background.
        Animation a = AnimationUtils.loadAnimation(this, R.anim.anim_dharma_wheel);
        img.startAnimation(a);
        final TextView tv = (TextView) findViewById(R.id.enlighten_words);
        Button complete = (Button) findViewById(R.id.complete_session);
        complete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearMemory();
                startActivity(new Intent(view.getContext(), MeditationSelectActivity.class));
            }
        });

        TextView tv1 = (TextView) findViewById(R.id.instructions_header);
        tv1.setText(R.string.inst_dharma1);


        mHandler = new Handler();
        // Each run plays the sound, changes the sentence and reposts itself, so one
        // removeCallbacks on mTicker ends the whole cycle.
        mTicker = new Runnable() {
            public void run() {

                // An index outside 0 to 3 plays no sound, but the sentence still changes.
                if(ConfigSettingsActivity.index==0) {
                    bellPlayer.start();
                }
                else if(ConfigSettingsActivity.index==1) {
                    bowlPlayer.start();
                }

                else if(ConfigSettingsActivity.index==2) {
                    gongPlayer.start();
                }
                else if(ConfigSettingsActivity.index==3) {
                    wind_chimesPlayer.start();
                }
                String[] myStringArray = context.getResources().getStringArray(R.array.dharma_sentences);
                // Each pick is independent, so the same sentence can appear on consecutive ticks.
                randomStr =  myStringArray[new Random().nextInt(myStringArray.length)];
                tv.setText(randomStr);
                mHandler.postDelayed(mTicker, interval); // UI thread
            }
        };
        // start it with:
        mTicker.run();
    }



    private Handler mHandler;
    private Runnable mTicker;


    /**
     * Stops the ticker, drops the image, stops all four players and requests a collection before
     * leaving the screen.
     */
    protected void clearMemory() {
        mHandler.removeCallbacks(mTicker);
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
        // Cancels any tick still queued, so none can call start on a player released just below.
        mHandler.removeCallbacks(mTicker);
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
