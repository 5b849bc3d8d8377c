package app.storage;

import android.content.Context;
import android.database.Cursor;

import app.db.DbHelper;

/** The identities delivered for each ad position (DILUTE_SOURCE_TABLE). */
public class DiluteSourceStore {
    private final DbHelper handle;

    private DiluteSourceStore(DbHelper handle) {
        this.handle = handle;
    }

    public static DiluteSourceStore getInstance(Context context) {
        return new DiluteSourceStore(DbHelper.getInstance(context));
    }

    public int countByPosition(int position) {
        return count(handle, DbHelper.SOURCE_TABLE, position);
    }

    static int count(DbHelper helper, String table, int position) {
        try (Cursor cursor = helper.query(table, new String[]{"count(*)"}, "position = ?",
                new String[]{String.valueOf(position)}, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
