/*
 * Lazily builds one shared holder for the supply database helper; the first caller's context
 * creates it, and later contexts are ignored.
 */
package app.ads;

import store.supply.data.sql.db.SupplyDatabaseHelper;

import android.content.Context;

public final class SupplyDatabaseManager {
    public static SupplyDatabaseManager instance;
    public final SupplyDatabaseHelper database;

    public SupplyDatabaseManager(Context context) {
        this.database = SupplyDatabaseHelper.getInstance(context);
    }

    public static synchronized SupplyDatabaseManager getInstance(Context context) {
        if (instance == null)
            instance = new SupplyDatabaseManager(context);
        return instance;
    }
}
