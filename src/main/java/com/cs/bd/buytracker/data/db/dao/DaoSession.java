package com.cs.bd.buytracker.data.db.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * The open buy-tracker database and its DAOs.
 */
public final class DaoSession {
    private final EventInfoDao eventInfoDao;

    /**
     * The DAO uses the caller's open database. This class never closes it.
     */
    public DaoSession(SQLiteDatabase db) {
        eventInfoDao = new EventInfoDao(db);
    }

    public EventInfoDao getEventInfoDao() {
        return eventInfoDao;
    }
}
