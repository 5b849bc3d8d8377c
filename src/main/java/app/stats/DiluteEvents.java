package app.stats;

import android.content.Context;

import com.cs.bd.framework.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiluteEvents {
    public static final String TAG = "DiluteEvents";

    private DiluteEvents() {
    }

    /** Reports that an identity was used at an ad position: type 0 dilute, 1 supply. */
    public static void report(int position, int type, Context context, String gadid, String androidId, String filterRule) {
        try {
            JSONObject event = new JSONObject()
                    .put("package", context.getPackageName())
                    .put("position", position)
                    .put("type", type)
                    .put("gadid", gadid)
                    .put("android", androidId)
                    .put("filter", filterRule)
                    .put("time", System.currentTimeMillis());
            LogUtils.i(TAG, event.toString());
        } catch (JSONException ignored) {
            // no value here is a non-finite number
        }
    }
}
