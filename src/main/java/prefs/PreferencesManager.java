package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named preferences whose edits are gathered and written by {@link #commit()}.
 */
public final class PreferencesManager {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferencesManager(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public synchronized void putLong(String key, long value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putLong(key, value);
    }

    public synchronized boolean commit() {
        boolean written = editor == null || editor.commit();
        editor = null;
        return written;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
