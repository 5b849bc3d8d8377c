package app.storage;

import android.content.Context;

import org.json.JSONObject;

import control.ControlRequester;

/** The configured cache versions, by master key: the control config's "cache_versions" (0 = none). */
public final class CacheConfig {
    public static CacheConfig instance;
    private final Context context;

    private CacheConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CacheConfig(context);
        }
        return instance;
    }

    public int getVersion(int masterKey) {
        JSONObject versions = ControlRequester.config(context).optJSONObject("cache_versions");
        return versions != null ? versions.optInt(String.valueOf(masterKey), 0) : 0;
    }
}
