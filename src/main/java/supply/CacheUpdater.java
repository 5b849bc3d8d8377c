package supply;

import android.content.Context;

/** Brings one cache (by master key and key) up to its configured version. */
public interface CacheUpdater {
    void update(Context context, int masterKey, String key);
}
