/*
 * Runs a timed impermanence meditation screen. onCreate builds four MediaPlayer objects, starts a
 * frame animation held in the image view's background, and runs a ticker that re-posts itself.
 * Each tick plays the sound chosen by ConfigSettingsActivity.index and shows a random sentence
 * from the impermanence array. The ticker, the players and the animation are shared fields, so the
 * complete button and the back key both stop the animation, call clearMemory and then open the
 * selection screen. onDestroy releases the players.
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

public class ImpermanenceMeditationActivity extends Activity {
	
	AnimationDrawable ad;
	private MediaPlayer wind_chimesPlayer = null;
	private MediaPlayer bellPlayer = null;
	private MediaPlayer bowlPlayer = null;
	private MediaPlayer gongPlayer = null;
	ImageView img = null;
	AnimationDrawable frameAnimation = null;

	
  /**
   * The animation is stopped before clearMemory because clearMemory sets frameAnimation to null.
   * super is not called, so this activity is not finished here; the selection screen is only
   * started on top of it.
   */
  @Override
  public void onBackPressed() {
  	if (frameAnimation != null) frameAnimation.stop();
  	clearMemory();
      Intent intent = new Intent(ImpermanenceMeditationActivity.this, MeditationSelectActivity.class); 
      startActivity(intent); 
  }
  
  String randomStr = "";
  
  //Timer
  private Handler mHandler;
  private Runnable mTicker;
  /**
   * This value is in milliseconds and is read once, when the activity object is built, before
   * onCreate. A duration of 5 gives 5 * 60 * 1000 = 300000, so one sound and sentence every five
   * minutes.
   */
  int interval =  MainActivity.duration * 60 * 1000;

  
	Context context = this;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meditation);
		setAudioPlayers();
		img = (ImageView) findViewById(R.id.anim_view);
    img.setBackgroundResource(R.drawable.anim_impermanence);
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
		header.setText(R.string.inst_impermanence1);
		mHandler = new Handler();
    mTicker = new Runnable() {
        @Override
        public void run() {
					// Index 0 to 3 picks bell, bowl, gong or wind chimes. Any other value plays
					// nothing, but the sentence still changes.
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
        	String[] strArray = context.getResources().getStringArray(R.array.impermanence_sentences);
        	Random random = new Random();
        	randomStr = (strArray[random.nextInt(strArray.length)]);
        	tv.setText(randomStr);
            mHandler.postDelayed(mTicker, interval);
        }
    };
    // The ticker is run once right away so the first sound and sentence come at the start instead
    // of after one full interval.
    mTicker.run();

	}
	
  protected void clearMemory() {
  	// stop the pending ticker so it no longer starts the stopped players
  	mHandler.removeCallbacks(mTicker);
  	frameAnimation = null;
  	// Clearing the drawable and setting a white background, which replaces the animated background
  	// drawable, leaves the view no longer holding the animation frames.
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
