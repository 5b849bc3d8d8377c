package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import supply.CacheRecord;

/** The records of the ad caches: the version each cache (master key, key) was updated to. */
public final class CacheDatabase extends SQLiteOpenHelper {
    public static CacheDatabase instance;

    private CacheDatabase(Context context) {
        super(context.getApplicationContext(), "ad_cache.db", null, 1);
    }

    public static synchronized CacheDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache_record (master_key INTEGER, cache_key TEXT, version INTEGER, PRIMARY KEY (master_key, cache_key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public CacheRecord queryRecord(int masterKey, String key) {
        try (Cursor cursor = getReadableDatabase().query("cache_record", new String[]{"version"},
                "master_key = ? AND cache_key = ?", new String[]{String.valueOf(masterKey), key}, null, null, null)) {
            return cursor.moveToFirst() ? new CacheRecord(cursor.getInt(0)) : null;
        }
    }

    public void saveRecord(int masterKey, String key, int version) {
        ContentValues values = new ContentValues();
        values.put("master_key", masterKey);
        values.put("cache_key", key);
        values.put("version", version);
        getWritableDatabase().insertWithOnConflict("cache_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
