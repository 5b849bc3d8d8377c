/*
 * Serves as a factory of sorted maps, a store for the control-config save time, a localized-text
 * lookup function and a color parser. The save time is written and read under one preferences key,
 * so the getter returns what the last save committed. The color parser accepts either a bare
 * sequence of numbers or an array of them.
 */
package ad.config;

import common.InstanceFactory;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import expression.JsonFunction;

import java.io.IOException;
import java.util.TreeMap;

import org.json.JSONObject;

import prefs.PreferencesManager;
import settings.AdSdkSettings;
import tracker.ConfigTimeTracker;

public final class MoPubConfigHelper implements JsonValueParser, InstanceFactory, com.bumptech.glide.manager.NoArgCallback, JsonFunction, ConfigTimeTracker {

    public static final MoPubConfigHelper INSTANCE = new MoPubConfigHelper();

    @Override
    public Object createEmptyMap() {
        // Maps from this factory keep their keys in sorted order.
        return new TreeMap<Object, Object>();
    }

    @Override
    public void onCallback() {

    }

    @Override
    public void saveControlConfigTime(Context context) {
        AdSdkSettings settings = AdSdkSettings.getInstance(context);
        long currentTimeMillis = System.currentTimeMillis();
        PreferencesManager preferences = settings.preferences;
        preferences.putLong("ad_sdk_mopub_control_cfg_save_time", currentTimeMillis);
        preferences.commit();
    }

    @Override
    public long getControlConfigTime(Context context) {
        // Returns -1 until a save time has been committed.
        return AdSdkSettings.getInstance(context).preferences.getLong("ad_sdk_mopub_control_cfg_save_time", -1L);
    }

    @Override
    public int getOrder() {
        return 8;
    }

    /**
     * Looks up a localized text; params are the key, the section name and the default value.
     */
    @Override
    public Object evaluate(JSONObject config, Object[] param) {
        // Exactly three parameters are required; String.valueOf turns a null element into the text
        // "null", so a null key is not treated as empty.
        if(param == null || param.length != 3) return null;
        String defValue = String.valueOf(param[2]);
        String section = String.valueOf(param[1]);
        String key = String.valueOf(param[0]);
        if(TextUtils.isEmpty(key)) return defValue;
        if(config == null) return defValue;
        // The text is looked up at i18n, then the section, then the key; a missing level or an
        // empty value yields the default.
        JSONObject i18n = config.optJSONObject("i18n");
        if(i18n == null) return defValue;
        JSONObject tips = i18n.optJSONObject(section);
        if(tips == null) return defValue;
        String value = tips.optString(key);
        if(TextUtils.isEmpty(value)) return defValue;
        return value;
    }

    @Override
    public Object parseValue(JsonReader reader, float factor)
            throws IOException {
        // A leading array token is consumed and closed again, so the same numbers are accepted
        // with or without brackets.
        boolean withCase = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (withCase) reader.beginArray();
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = 1;
        // Alpha is optional and defaults to 1 when the fourth token is not a number.
        if (reader.peek() == JsonToken.NUMBER) a = reader.nextDouble();
        if (withCase) reader.endArray();
        // Components given in the 0..1 range are scaled to 0..255
        if (r <= 1 && g <= 1 && b <= 1) {
            // For example, [1, 0.5, 0] becomes red 255, green 127 after the int cast truncates
            // 127.5, blue 0, and alpha 255 from the default 1.
            r *= 0xFF;
            g *= 0xFF;
            b *= 0xFF;
            if (a <= 1) a *= 0xFF;
        }
        return Color.argb((int) a,(int) r, (int) g, (int) b);
    }
}
