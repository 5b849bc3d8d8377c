package common;

import android.content.Context;

import app.storage.CacheConfig;
import app.storage.CacheDatabase;
import supply.CacheUpdater;

/** A cache whose record is older than its configured version: its record moves to that version. */
public final class CacheRefresher implements CacheUpdater {
    @Override
    public void update(Context context, int masterKey, String key) {
        // Overwrites the record of masterKey and key with the version configured now.
        CacheDatabase.getInstance(context).saveRecord(masterKey, key, CacheConfig.getInstance(context).getVersion(masterKey));
    }
}
