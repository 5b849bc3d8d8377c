package store.supply.data.sql.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The supply ad units (SUPPLY_AD_UNIT_ID_TABLE, one row per id; an id stored again is ignored). */
public final class SupplyDatabaseHelper extends SQLiteOpenHelper {
    public static SupplyDatabaseHelper instance;

    private SupplyDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "supply.db", null, 1);
    }

    public static synchronized SupplyDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SupplyDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SUPPLY_AD_UNIT_ID_TABLE (adunit_id TEXT PRIMARY KEY ON CONFLICT IGNORE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
