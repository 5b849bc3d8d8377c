package settings;

import android.content.Context;

import prefs.PreferencesManager;

/** The ad SDK's settings as batched preferences: the same file as adconfig.AdSettings. */
public final class AdSdkSettings {
    public static AdSdkSettings instance;
    public final PreferencesManager preferences;

    private AdSdkSettings(Context context) {
        preferences = new PreferencesManager(context.getApplicationContext(), "ad_sdk_settings");
    }

    public static synchronized AdSdkSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AdSdkSettings(context);
        }
        return instance;
    }
}
