/*
 * Shows the theme selection screen: a banner image chosen from MainActivity.meditation_theme_ref,
 * seven image buttons and a random button. Each of the seven buttons stores its theme number, 1 to
 * 7, in that static field, and the random button stores a random number in the same range. Every
 * button then opens InstructionActivity, which reads the field, so the value must be written
 * before startActivity. The back key opens MainActivity.
 */
package plus.world.meditation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Random;

public class MeditationSelectActivity extends Activity {
	/**
	 * super is not called, so this screen is not finished; MainActivity is started on top of it
	 * instead.
	 */
	@Override
  public void onBackPressed() {
      Intent intent = new Intent(MeditationSelectActivity.this, MainActivity.class); 
      startActivity(intent); 
  }

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_meditation);

		// The same numbers 1 to 7 select the banner here, the title in InstructionActivity and the
		// sentence array in MeditationActivity. Adding a theme means extending each of these
		// chains.
		ImageView iv =(ImageView) findViewById(R.id.ImageView1);
		// The banner reflects whatever theme the field holds now. Any value outside 1 to 7 falls
		// to the else branch and shows the impermanence image, so the banner is never left unset.
		if(MainActivity.meditation_theme_ref==1){
			iv.setImageResource(R.drawable.present_moment1280);
			}
		else if(MainActivity.meditation_theme_ref==2){
			iv.setImageResource(R.drawable.zen1280);
			}
		else if(MainActivity.meditation_theme_ref==3){
			iv.setImageResource(R.drawable.impermanence1280);
			}
		else if(MainActivity.meditation_theme_ref==4){
			iv.setImageResource(R.drawable.enlightenment1280);
			}
		else if(MainActivity.meditation_theme_ref==5){
			iv.setImageResource(R.drawable.emptiness1280);
			}
		else if(MainActivity.meditation_theme_ref==6){
			iv.setImageResource(R.drawable.dharma1280);
			}
		else if(MainActivity.meditation_theme_ref==7){
			iv.setImageResource(R.drawable.nirvana1280);
			}
		else{
			iv.setImageResource(R.drawable.impermanence1280);
			}
		
		ImageButton present_moment = (ImageButton) findViewById(R.id.present_moment);	
		present_moment.setOnClickListener(new OnClickListener() {  
	       public void onClick(View v) {
	     	  // Each of the seven buttons follows this pattern with its own number, from 1 here up
	     	  // to 7 for nirvana.
	     	  MainActivity.meditation_theme_ref = 1;
	         Intent intent = new Intent(v.getContext(), InstructionActivity.class); 
	         startActivity(intent); 
	       }   
		});  
		
		ImageButton zen = (ImageButton) findViewById(R.id.zen);	
		zen.setOnClickListener(new OnClickListener() {  
		       public void onClick(View v) {
		     	  MainActivity.meditation_theme_ref = 2;
		         Intent intent = new Intent(v.getContext(), InstructionActivity.class); 
		         startActivity(intent); 
		       }   
			});  		
		
		ImageButton impermanence = (ImageButton) findViewById(R.id.impermanence);	
		impermanence.setOnClickListener(new OnClickListener() {  
		       public void onClick(View v) {
		     	  MainActivity.meditation_theme_ref = 3;
		         Intent intent = new Intent(v.getContext(), InstructionActivity.class); 
		         startActivity(intent); 
		       }   
			});  	
		
		ImageButton enlightenment = (ImageButton) findViewById(R.id.enlightenment);	
		enlightenment.setOnClickListener(new OnClickListener() {  
		       public void onClick(View v) {
		     	  MainActivity.meditation_theme_ref = 4;
		         Intent intent = new Intent(v.getContext(), InstructionActivity.class); 
		         startActivity(intent); 
		       }   
			});  	
		
		ImageButton emptiness=(ImageButton) findViewById(R.id.emptiness);	
		emptiness.setOnClickListener(new OnClickListener() {  
		       public void onClick(View v) {
		     	  MainActivity.meditation_theme_ref = 5;
		         Intent intent = new Intent(v.getContext(), InstructionActivity.class); 
		         startActivity(intent); 
		       }   
			});  	
		
		ImageButton dharma=(ImageButton) findViewById(R.id.dharma);	
		dharma.setOnClickListener(new OnClickListener() {  
		       public void onClick(View v) {
		     	  MainActivity.meditation_theme_ref = 6;
		         Intent intent = new Intent(v.getContext(), InstructionActivity.class); 
		         startActivity(intent); 
		       }   
			});  	
		
		ImageButton nirvana=(ImageButton) findViewById(R.id.nirvana);	
		nirvana.setOnClickListener(new OnClickListener() {  
		       public void onClick(View v) {
		     	  MainActivity.meditation_theme_ref = 7;
		         Intent intent = new Intent(v.getContext(), InstructionActivity.class); 
		         startActivity(intent); 
		       }   
			});  		
		
		
		ImageButton suchness_random = (ImageButton) findViewById(R.id.suchness_random);	
		suchness_random.setOnClickListener(new OnClickListener() {  
		     public void onClick(View v) { 
			    Random r = new Random();
			     // nextInt(7) gives 0 to 6, so adding 1 yields a theme from 1 to 7. A draw of 0
			     // picks present moment, and 6 picks nirvana.
			     MainActivity.meditation_theme_ref = r.nextInt(7)+1;
			     Intent intent = new Intent(v.getContext(), InstructionActivity.class);
			     startActivity(intent);
			   }  		
		});  	

	}


}
