/*
 * Lets the user switch the app's language with two buttons and offers an options menu. Each button
 * hands a language tag to the application object's changeLang, which changes the language for the
 * whole app rather than just this screen.
 */
package plus.world.meditation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class Language_Select extends ActionBarActivity {

	public static   Integer group_number=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
		
        Button hindi = (Button) findViewById(R.id.nepali_language);  

        // Clicking this button passes the tag "hi", and the English button below passes "en_US".
        // The cast requires the application object to be an App.
        hindi.setOnClickListener(new OnClickListener() {  
            public void onClick(View v) { 
                ((App) getApplicationContext()).changeLang("hi");
            }   
    	});
        
        Button english = (Button) findViewById(R.id.english_language);  

        english.setOnClickListener(new OnClickListener() {  
            public void onClick(View v) { 
                ((App) getApplicationContext()).changeLang("en_US");
            }   
    	});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
	    // Handled items return true, while unknown ids go to the superclass and its answer is
	    // returned.
	    switch (item.getItemId()) {
	    
	    // Opens the page in an ACTION_VIEW intent. There is no break, so execution falls through
	    // into the next cases to reach one, and returnVal stays true.
	    case R.id.menu_download_nea_doc:{
	    	String url = "http://www.nea.org.np/loadshedding.html";
	    	   Intent i = new Intent(Intent.ACTION_VIEW);
	    	   i.setData(Uri.parse(url));
	    	   startActivity(i);
	    }
	    // These two ids are consumed with no action, so the menu still reports them as handled.
	    case R.id.menu_change_group:
        case R.id.menu_rate_app:
	    	break;
	    default:returnVal = super.onOptionsItemSelected(item);
	    }
	    return returnVal;
	}
	
}
