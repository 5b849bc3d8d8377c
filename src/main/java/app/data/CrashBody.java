package app.data;

import org.json.JSONException;
import org.json.JSONObject;

/** One crash record, as JSON. */
public class CrashBody {
    public final JSONObject json = new JSONObject();

    /** A null value removes the key. */
    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // only a non-finite number is refused; the record goes without it
        }
    }
}
