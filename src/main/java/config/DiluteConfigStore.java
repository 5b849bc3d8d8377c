package config;

import android.content.Context;

import org.json.JSONObject;

import control.ControlRequester;
import model.DiluteConfig;

/**
 * The dilute configs of the control config, by dilute multiple and request tag:
 * {"dilute": {"<multiple>": {"<tag>": {"mode": m}}}}. They are read on the first request and again
 * on a forced one.
 */
public final class DiluteConfigStore {
    public static DiluteConfigStore instance;
    private final Context context;
    private JSONObject dilute;

    private DiluteConfigStore(Context context) {
        // Kept as the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DiluteConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new DiluteConfigStore(context);
        }
        return instance;
    }

    public synchronized void load(boolean force) {
        if (dilute == null || force) {
            JSONObject section = ControlRequester.config(context).optJSONObject("dilute");
            // A missing section is stored as an empty object. Unforced loads then skip re-reading,
            // instead of reading again on every call.
            dilute = section != null ? section : new JSONObject();
        }
    }

    public synchronized DiluteConfig getConfig(int multiple, String tag) {
        // Reads the section on first use only.
        load(false);
        // Multiples are string keys: multiple 3 looks up "3". A missing multiple or tag gives
        // null, and a config without mode gives mode -1.
        JSONObject byTag = dilute.optJSONObject(String.valueOf(multiple));
        JSONObject config = byTag != null ? byTag.optJSONObject(tag) : null;
        return config != null ? new DiluteConfig(config.optInt("mode", -1)) : null;
    }
}
