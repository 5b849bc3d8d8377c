package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.db.DbHelper;
import app.model.DiluteUser;

/** Each identity's use at an ad position (DILUTE_USER_TABLE). */
public class DiluteUserStore {
    public final DbHelper handle;

    private DiluteUserStore(DbHelper handle) {
        this.handle = handle;
    }

    public static DiluteUserStore getInstance(Context context) {
        return new DiluteUserStore(DbHelper.getInstance(context));
    }

    public int countByPosition(int position) {
        return DiluteSourceStore.count(handle, DbHelper.USER_TABLE, position);
    }

    public void insertRecord(DiluteUser user) {
        ContentValues values = new ContentValues();
        values.put("position", user.position);
        values.put("gadid", user.gadid);
        values.put("android", user.androidId);
        values.put("showCount", user.showCount);
        values.put("lastDiluteTime", user.lastDiluteTime);
        values.put("lastSupplyTime", user.lastSupplyTime);
        handle.getWritableDatabase().insert(DbHelper.USER_TABLE, null, values);
    }

    /**
     * Of the first count identities stored for the position, the one used longest ago (by its
     * later use time), or null when none is stored.
     */
    public DiluteUser findEarliest(int position, int count) {
        DiluteUser earliest = null;
        try (Cursor cursor = handle.query(DbHelper.USER_TABLE,
                new String[]{"lastDiluteTime", "lastSupplyTime", "showCount", "position", "android", "gadid"},
                "position = ?", new String[]{String.valueOf(position)}, null, null, "rowid", String.valueOf(count))) {
            while (cursor.moveToNext()) {
                DiluteUser user = new DiluteUser(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getString(4), cursor.getString(5));
                if (earliest == null || lastUse(user) < lastUse(earliest)) {
                    earliest = user;
                }
            }
        }
        return earliest;
    }

    private static long lastUse(DiluteUser user) {
        return Math.max(user.lastDiluteTime, user.lastSupplyTime);
    }
}
