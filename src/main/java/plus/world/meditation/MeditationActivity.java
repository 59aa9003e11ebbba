/*
 * Runs a meditation session for whichever theme MainActivity.meditation_theme_ref names. onCreate
 * starts the emptiness frame animation, sets the header to that theme's title, and runs a ticker.
 * The ticker shows a random sentence from the theme's array and re-posts itself every interval. It
 * is the only repeating work: the complete button, the back key and onDestroy each remove it from
 * the Handler before anything else. Unlike the theme-specific sessions, no sound is played here.
 */
package plus.world.meditation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class MeditationActivity extends Activity {
	
	AnimationDrawable ad;

  /**
   * The pending tick is removed first so no later setText reaches this screen. super is not
   * called, so the activity stays open underneath the selection screen.
   */
  @Override
  public void onBackPressed() {
      mHandler.removeCallbacks(mTicker);
      System.gc();
      Intent intent = new Intent(MeditationActivity.this, MeditationSelectActivity.class); 
      startActivity(intent); 
  }
  
  String randomStr = "";
  
  //Timer
  private Handler mHandler;
  private Runnable mTicker;
  /**
   * This is read when the activity object is built and is multiplied by 1000 only. A duration of 5
   * gives 5000 ms between sentences.
   */
  int interval = MainActivity.duration * 1000;
  
	Context context = this;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meditation);
		ImageView img = (ImageView) findViewById(R.id.anim_view);
     // The background is always the emptiness animation, whatever theme is chosen.
     img.setBackgroundResource(R.drawable.anim_emptiness);
     AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
     frameAnimation.start();		
		final TextView tv = (TextView) findViewById(R.id.enlighten_words);
		final Button complete = (Button) findViewById(R.id.complete_session);  
		complete.setOnClickListener(new OnClickListener() {  
	       public void onClick(View v) {  
	         mHandler.removeCallbacks(mTicker);
	         Intent intent = new Intent(v.getContext(), MeditationSelectActivity.class); 
	         startActivity(intent); 
	       }   
	   });   	
		TextView header = (TextView) findViewById(R.id.instructions_header);
		// Themes 1 to 7 set the matching title. Any other value keeps the layout's header text.
		if(MainActivity.meditation_theme_ref == 1){
			header.setText(R.string.inst_present_moment1);
		}else if(MainActivity.meditation_theme_ref == 2){
			header.setText(R.string.inst_zen1);
		}else if(MainActivity.meditation_theme_ref == 3){
			header.setText(R.string.inst_impermanence1);
		}else if(MainActivity.meditation_theme_ref == 4){
			header.setText(R.string.inst_enlightenment1);
		}else if(MainActivity.meditation_theme_ref == 5){
			header.setText(R.string.inst_emptiness1);
		}else if(MainActivity.meditation_theme_ref == 6){
			header.setText(R.string.inst_dharma1);
		}else if(MainActivity.meditation_theme_ref == 7){
			header.setText(R.string.inst_nirvana1);
		}
		mHandler = new Handler();
    mTicker = new Runnable() {
        @Override
        public void run() {
        	// For a value outside 1 to 7, no branch runs, and randomStr keeps its last value,
        	// which is the empty string on the first tick.
        	if(MainActivity.meditation_theme_ref == 1){
        	String[] strArray = context.getResources().getStringArray(R.array.present_moment_sentences);
        	Random random = new Random();
        	// nextInt(length) gives 0 to length-1, so a 10-sentence array yields any index 0 to 9.
        	// Each array must hold at least one entry, since nextInt(0) throws.
        	randomStr = (strArray[random.nextInt(strArray.length)]);
        	}else if(MainActivity.meditation_theme_ref == 2){
            	String[] strArray = context.getResources().getStringArray(R.array.zen_sentences);
            	Random random = new Random();
            	randomStr = (strArray[random.nextInt(strArray.length)]);
        	}else if(MainActivity.meditation_theme_ref == 3){
            	String[] strArray = context.getResources().getStringArray(R.array.impermanence_sentences);
            	Random random = new Random();
            	randomStr = (strArray[random.nextInt(strArray.length)]);
        	}else if(MainActivity.meditation_theme_ref == 4){
            	String[] strArray = context.getResources().getStringArray(R.array.enlightenment_sentences);
            	Random random = new Random();
            	randomStr = (strArray[random.nextInt(strArray.length)]);        		
        	}else if(MainActivity.meditation_theme_ref == 5){
            	String[] strArray = context.getResources().getStringArray(R.array.emptiness_sentences);
            	Random random = new Random();
            	randomStr = (strArray[random.nextInt(strArray.length)]);        		
        	}else if(MainActivity.meditation_theme_ref == 6){
            	String[] strArray = context.getResources().getStringArray(R.array.dharma_sentences);
            	Random random = new Random();
            	randomStr = (strArray[random.nextInt(strArray.length)]);        		
        	}else if(MainActivity.meditation_theme_ref == 7){
            	String[] strArray = context.getResources().getStringArray(R.array.nirvana_sentences);
            	Random random = new Random();
            	randomStr = (strArray[random.nextInt(strArray.length)]);        		
        	}
        	tv.setText(randomStr);
            mHandler.postDelayed(mTicker, interval);
        }
    };
    // Called directly so the first sentence shows at once rather than after one interval.
    mTicker.run();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(mTicker);
	}
	
}
