package adconfig;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK's settings (the ad_sdk_* keys), one preferences file for the app. */
public final class AdSettings {
    public static AdSettings instance;
    public final SharedPreferences preferences;

    private AdSettings(Context context) {
        // The application context keeps the singleton from holding an activity. MODE_PRIVATE keeps
        // the file to this app.
        preferences = context.getApplicationContext().getSharedPreferences("ad_sdk_settings", Context.MODE_PRIVATE);
    }

    public static synchronized AdSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AdSettings(context);
        }
        return instance;
    }
}
