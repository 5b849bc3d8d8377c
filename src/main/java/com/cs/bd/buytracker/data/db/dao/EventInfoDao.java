package com.cs.bd.buytracker.data.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cs.bd.buytracker.data.db.entities.EventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Table EVENT_INFO: the buy-tracker events not yet taken by the server.
 */
public final class EventInfoDao {
    public static final String TABLENAME = "EVENT_INFO";
    private final SQLiteDatabase db;

    public EventInfoDao(SQLiteDatabase db) {
        this.db = db;
    }

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeated calls harmless. AUTOINCREMENT never reuses an id, so an old
        // id cannot delete a newer row.
        db.execSQL("CREATE TABLE IF NOT EXISTS EVENT_INFO (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " TYPE INTEGER NOT NULL, VALUE TEXT, TIME INTEGER NOT NULL, IS_DELAYED INTEGER NOT NULL)");
    }

    /** Stores the event and gives it its row id; -1 when the row could not be written. */
    public long insert(EventInfo info) {
        ContentValues values = new ContentValues();
        values.put("TYPE", info.getType());
        values.put("VALUE", info.getValue());
        values.put("TIME", info.getTime());
        // Stored as 0 or 1; loadAll reads any non-zero value as true.
        values.put("IS_DELAYED", info.getIsDelayed() ? 1 : 0);
        long id = db.insert(TABLENAME, null, values);
        // On failure the entity keeps its old id, which is null for a fresh event.
        if (id != -1) {
            info.setId(id);
        }
        return id;
    }

    public void deleteByKey(Long id) {
        // A null id becomes the string "null", which matches no row.
        db.delete(TABLENAME, "_id = ?", new String[]{String.valueOf(id)});
    }

    public List<EventInfo> loadAll() {
        List<EventInfo> list = new ArrayList<>();
        try (Cursor c = db.query(TABLENAME, new String[]{"_id", "TYPE", "VALUE", "TIME", "IS_DELAYED"},
                null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(new EventInfo(c.getLong(0), c.getInt(1), c.getString(2), c.getLong(3), c.getInt(4) != 0));
            }
        }
        return list;
    }
}
