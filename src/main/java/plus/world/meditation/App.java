package plus.world.meditation;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The application. Language_Select switches the language of the screens opened afterwards.
 */
public class App extends Application {

	/** Takes a language code such as "hi", or a language and country such as "en_US". */
	public void changeLang(String lang) {
		String[] parts = lang.split("_");
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		Locale.setDefault(locale);
		Resources res = getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
