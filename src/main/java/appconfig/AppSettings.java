package appconfig;

import android.content.Context;

import control.ControlRequester;

/** An app setting of the ad SDK: the MoPub banner ad unit of the control config ("mopub_ad_unit_id"). */
public final class AppSettings {
    public final Object value;

    private AppSettings(Object value) {
        this.value = value;
    }

    public static AppSettings of(Context context) {
        // optString with a null fallback, so value is null when the config has no
        // mopub_ad_unit_id.
        return new AppSettings(ControlRequester.config(context).optString("mopub_ad_unit_id", null));
    }
}
