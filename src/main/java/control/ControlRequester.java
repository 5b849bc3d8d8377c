package control;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ad.config.DesCipher;
import ad.config.MoPubConfigHelper;
import adconfig.AdSettings;

/**
 * The MoPub control config: the JSON the ad SDK keeps under ad_sdk_mopub_control_cfg (dilute
 * configs, supply ad units, cache versions, i18n texts). Nothing in this app fetches it; refresh
 * applies the kept config once a day (or when forced): its dilute multiple, and the save time.
 */
public final class ControlRequester {
    public static ControlRequester sInstance;
    private final Context context;

    public ControlRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    public static JSONObject config(Context context) {
        try {
            // A missing preference reads as "{}" and unparseable text gives an empty object, so
            // callers get a JSONObject, not null.
            return new JSONObject(AdSettings.getInstance(context).preferences.getString("ad_sdk_mopub_control_cfg", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void refresh(boolean force) {
        // Unforced, a config already applied today is not applied again.
        if (!force && DesCipher.isToday(MoPubConfigHelper.INSTANCE.getControlConfigTime(context))) {
            return;
        }
        AdSettings.getInstance(context).preferences.edit()
                .putInt("ad_sdk_repair_dilute_multiple", config(context).optInt("repair_dilute_multiple", 0)).commit();
        // Marks today as applied, so later unforced refreshes today return early.
        MoPubConfigHelper.INSTANCE.saveControlConfigTime(context);
    }
}
