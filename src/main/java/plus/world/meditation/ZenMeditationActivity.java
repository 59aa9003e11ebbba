/*
 * Runs a timed meditation screen. onCreate builds four sound players, starts a frame animation and
 * creates a ticker. The ticker's instance initializer plays the sound chosen by
 * ConfigSettingsActivity.index once. Each run then shows a random sentence and reposts itself
 * every interval milliseconds. Back press and the complete button stop the animation, call
 * clearMemory to cancel the ticker and stop the players, then open MeditationSelectActivity.
 * onDestroy releases the players.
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

public class ZenMeditationActivity extends Activity {

	private Handler mHandler;
	private Runnable mTicker;
	private MediaPlayer bellPlayer = null;
	private MediaPlayer bowlPlayer = null;
	private MediaPlayer gongPlayer = null;
	private MediaPlayer wind_chimesPlayer = null;
	AnimationDrawable ad;
	ImageView img = null;
	AnimationDrawable frameAnimation = null;
	String randomStr = "";
	/**
	 * Converts MainActivity.duration from minutes to milliseconds when the activity is
	 * constructed, so 10 becomes 600000.
	 */
	int interval = MainActivity.duration.intValue() * 60000;
	Context context = this;

	@Override
	public void onBackPressed() {
		// Stopped here because clearMemory sets frameAnimation to null.
		if (frameAnimation != null) frameAnimation.stop();
		clearMemory();
		Intent intent = new Intent(this,
				MeditationSelectActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meditation);

		setAudioPlayers();
		img = (ImageView) findViewById(R.id.anim_view);
		img.setBackgroundResource(R.drawable.anim_zen);

		frameAnimation = (AnimationDrawable) img.getBackground();
		frameAnimation.start();
		final TextView tv = (TextView) findViewById(R.id.enlighten_words);

		Button complete = (Button) findViewById(R.id.complete_session);
		complete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (frameAnimation != null) frameAnimation.stop();
				clearMemory();
				Intent mainIntent = new Intent(v.getContext(),
						MeditationSelectActivity.class);
				ZenMeditationActivity.this.startActivity(mainIntent);
			}
		});

		TextView instructionsHeader = (TextView) findViewById(R.id.instructions_header);
		instructionsHeader.setText(R.string.inst_zen1);

		mHandler = new Handler();
		mTicker = new Runnable() {
			// Plays the selected sound once, when the ticker is created
			{
				// Index 0 to 3 picks bell, bowl, gong or wind chimes; any other value plays
				// nothing.
				if (ConfigSettingsActivity.index == 0)
					bellPlayer.start();
				else if (ConfigSettingsActivity.index == 1)
					bowlPlayer.start();
				else if (ConfigSettingsActivity.index == 2)
					gongPlayer.start();
				else if (ConfigSettingsActivity.index == 3)
					wind_chimesPlayer.start();
			}

			// Changes only the text, so after the first sound every interval passes silently.
			public void run() {

				String[] array = context.getResources().getStringArray(
						R.array.zen_sentences);
				// nextInt gives 0 to length minus 1, so with four sentences the index is 0 to 3.
				randomStr = array[new Random().nextInt(array.length)];
				tv.setText(randomStr);
				mHandler.postDelayed(mTicker, interval);
			}
		};
		// Runs the first tick at once, so a sentence shows without waiting one interval.
		mTicker.run();
	}

	protected void clearMemory() {
		// Cancelling the pending tick first stops further sentence changes once the screen is
		// left.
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
		// Removed again because the activity can be destroyed without clearMemory running, and a
		// pending tick would still fire.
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
		wind_chimesPlayer = MediaPlayer.create(getApplicationContext(),
				R.raw.wind_chimes);
	}
}
