package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cs.bd.buytracker.data.db.dao.DaoSession;
import com.cs.bd.buytracker.data.db.dao.EventInfoDao;

/**
 * Opens the buy-tracker database ("buy_tracker.db").
 */
public final class DbManager {
    public static DbManager instance;

    public DaoSession session;
    private final SQLiteOpenHelper helper;

    public DbManager(Context context) {
        // Version 1; SQLiteOpenHelper opens or creates the file only on first use, not here.
        helper = new SQLiteOpenHelper(context, "buy_tracker.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the file is new: it creates the event table.
                EventInfoDao.createTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** A session on the opened database, or null when it cannot be opened. */
    public DaoSession createSession() {
        try {
            return new DaoSession(helper.getWritableDatabase());
        } catch (RuntimeException e) {
            // Callers must handle null; the open failure itself is dropped.
            return null;
        }
    }
}
