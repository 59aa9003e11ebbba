/*
 * Runs a timed nirvana meditation screen that mirrors the impermanence session but uses the
 * nirvana animation, title and sentence array. onCreate prepares four MediaPlayer objects, starts
 * the frame animation held in the image's background, and runs a ticker. The ticker plays the
 * configured sound, shows a random sentence and re-posts itself. Leaving by the complete button or
 * the back key stops the animation, clears the view and players through clearMemory, and opens the
 * selection screen; onDestroy releases the players.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class NirvanaMeditationActivity extends Activity {
	
	AnimationDrawable ad;
	private MediaPlayer wind_chimesPlayer = null;
	private MediaPlayer bellPlayer = null;
	private MediaPlayer bowlPlayer = null;
	private MediaPlayer gongPlayer = null;
	ImageView img = null;
	AnimationDrawable frameAnimation = null;
	
  /**
   * The animation must be stopped before clearMemory, which sets frameAnimation to null. Without
   * super, the activity stays in the back stack behind the new selection screen.
   */
  @Override
  public void onBackPressed() {
  	if (frameAnimation != null) frameAnimation.stop();
  	clearMemory();
      Intent intent = new Intent(NirvanaMeditationActivity.this, MeditationSelectActivity.class); 
      startActivity(intent); 
  }
  
  String randomStr = "";
  
  //Timer
  private Handler mHandler;
  private Runnable mTicker;
  /**
   * Converts minutes to milliseconds and is read when the object is built. A duration of 10 gives
   * 600000 ms between ticks.
   */
  int interval =  MainActivity.duration * 60 * 1000;

  
	Context context = this;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meditation);
		setAudioPlayers();
		img = (ImageView) findViewById(R.id.anim_view);
    img.setBackgroundResource(R.drawable.anim_nirvana);
    frameAnimation = (AnimationDrawable) img.getBackground();
    frameAnimation.start();
		final TextView tv = (TextView) findViewById(R.id.enlighten_words);
		final Button complete = (Button) findViewById(R.id.complete_session);  
		complete.setOnClickListener(new OnClickListener() {  
	       public void onClick(View v) {
	         if (frameAnimation != null) frameAnimation.stop();
	      	 clearMemory();
	         Intent intent = new Intent(v.getContext(), MeditationSelectActivity.class); 
	         startActivity(intent); 
	       }
	   });   	
		TextView header = (TextView) findViewById(R.id.instructions_header);
		header.setText(R.string.inst_nirvana1);
		mHandler = new Handler();
    mTicker = new Runnable() {
        @Override
        public void run() {
					// Index 0 is bell, 1 bowl, 2 gong and 3 wind chimes. Any other index is
					// silent, and only the sentence changes.
					if (ConfigSettingsActivity.index == 0){
						bellPlayer.start();
					}
					else if (ConfigSettingsActivity.index == 1){
						bowlPlayer.start();
					}
					else if (ConfigSettingsActivity.index == 2){
						gongPlayer.start();
					}
					else if (ConfigSettingsActivity.index == 3){
						wind_chimesPlayer.start();
					}			
        	String[] strArray = context.getResources().getStringArray(R.array.nirvana_sentences);
        	Random random = new Random();
        	randomStr = (strArray[random.nextInt(strArray.length)]);

        	tv.setText(randomStr);
            mHandler.postDelayed(mTicker, interval);
        }
    };
    mTicker.run();

	}
	
  protected void clearMemory() {
  	// stop the pending ticker so it no longer starts the stopped players
  	mHandler.removeCallbacks(mTicker);
  	frameAnimation = null;
  	img.setImageDrawable(null);
  	// Replaces the animated background with plain white so the view no longer holds the frames.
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
		mHandler.removeCallbacks(mTicker);
		// The players are released here even if clearMemory already stopped them.
		// MediaPlayer.release is valid in either state.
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
