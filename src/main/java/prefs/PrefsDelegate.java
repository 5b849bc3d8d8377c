package prefs;

import android.content.SharedPreferences;

/**
 * The preferences a MultiprocessSharedPreferences reads and writes through.
 */
public interface PrefsDelegate extends SharedPreferences {
}
