package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The dilute database: DILUTE_SOURCE_TABLE holds the identities delivered for each ad position,
 * DILUTE_USER_TABLE each identity's use at a position.
 */
public class DbHelper extends SQLiteOpenHelper {
    public static final String SOURCE_TABLE = "DILUTE_SOURCE_TABLE";
    public static final String USER_TABLE = "DILUTE_USER_TABLE";

    private static DbHelper instance;

    private final Context context;

    private DbHelper(Context context) {
        super(context, "dilute_user.db", null, 1);
        this.context = context;
    }

    /** One helper per application context. */
    public static synchronized DbHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new DbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + SOURCE_TABLE + " (position INTEGER, gadid TEXT, android TEXT)");
        db.execSQL("CREATE TABLE " + USER_TABLE + " (position INTEGER, gadid TEXT, android TEXT,"
                + " showCount INTEGER, lastDiluteTime INTEGER, lastSupplyTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table, String[] columns, String selection, String[] args,
                        String groupBy, String having, String orderBy, String limit) {
        return getReadableDatabase().query(table, columns, selection, args, groupBy, having, orderBy, limit);
    }
}
