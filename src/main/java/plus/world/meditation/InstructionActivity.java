/*
 * Shows the instruction screen for the theme chosen earlier. onCreate reads the shared
 * MainActivity.meditation_theme_ref and sets the header to that theme's title string. It sets the
 * body to the theme's own text followed by the inst_all text common to every theme, and its next
 * button opens ConfigSettingsActivity.
 */
package plus.world.meditation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class InstructionActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);
		final Button begin = (Button) findViewById(R.id.next);  
		begin.setOnClickListener(new OnClickListener() {  
	       public void onClick(View v) {  
	         // The settings screen opens the same way for every theme. The theme travels only
	         // through the static field, not through this intent.
	         Intent intent = new Intent(v.getContext(), ConfigSettingsActivity.class); 
	         startActivity(intent); 
	       }   
		});  	
		TextView theme = (TextView) findViewById(R.id.instructions_header);
		TextView instructions = (TextView) findViewById(R.id.instructions);
		// Values 1 to 7 each map to one theme. Any other value leaves both text views with
		// whatever the layout gives them.
		if(MainActivity.meditation_theme_ref == 1){
			theme.setText(R.string.inst_present_moment1);
			// The two strings are joined as they are, so inst_all follows the theme text with no
			// separator added here.
			instructions.setText(getResources().getString(R.string.inst_present_moment2)+getResources().getString(R.string.inst_all));	
		}else if(MainActivity.meditation_theme_ref == 2){
			theme.setText(R.string.inst_zen1);
			instructions.setText(getResources().getString(R.string.inst_zen2)+getResources().getString(R.string.inst_all));	
		}else if(MainActivity.meditation_theme_ref == 3){
			theme.setText(R.string.inst_impermanence1);
			instructions.setText(getResources().getString(R.string.inst_impermanence2)+getResources().getString(R.string.inst_all));	
		}else if(MainActivity.meditation_theme_ref == 4){
			theme.setText(R.string.inst_enlightenment1);
			instructions.setText(getResources().getString(R.string.inst_enlightenment2)+getResources().getString(R.string.inst_all));	
		}else if(MainActivity.meditation_theme_ref == 5){
			theme.setText(R.string.inst_emptiness1);
			instructions.setText(getResources().getString(R.string.inst_emptiness2)+getResources().getString(R.string.inst_all));	
		}else if(MainActivity.meditation_theme_ref == 6){
			theme.setText(R.string.inst_dharma1);
			instructions.setText(getResources().getString(R.string.inst_dharma2)+getResources().getString(R.string.inst_all));	
		}else if(MainActivity.meditation_theme_ref == 7){
			theme.setText(R.string.inst_nirvana1);
			instructions.setText(getResources().getString(R.string.inst_nirvana2)+getResources().getString(R.string.inst_all));	
		}
	
	}

}
