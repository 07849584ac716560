package g.obsweather;

import android.os.Environment;

import java.util.Locale;

public class Paths {

    /**
     * The setting obsweather.url points the app at another server, such as one on this machine.
     */
    public static final String URL_LOCATION =  System.getProperty("obsweather.url", "http://w1.weather.gov/xml/current_obs/");
    /**
     * Evaluated once, when the class loads. The trailing slash lets file names be appended
     * directly.
     */
    public static final String PATH_APP = Environment.getExternalStorageDirectory() + "/ObsWeather/";
    public static final Locale APP_LOCALE = new Locale("en", "US");
}
