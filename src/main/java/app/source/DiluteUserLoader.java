package app.source;

import android.content.Context;
import android.database.Cursor;

import app.db.DbHelper;
import app.model.DiluteUser;

import java.util.ArrayList;

public final class DiluteUserLoader {
    private DiluteUserLoader() {
    }

    /** Every delivered identity once, not yet used anywhere. */
    public static ArrayList<DiluteUser> loadUsers(Context context) {
        ArrayList<DiluteUser> users = new ArrayList<>();
        try (Cursor cursor = DbHelper.getInstance(context).getReadableDatabase().query(DbHelper.SOURCE_TABLE,
                new String[]{"android", "gadid"}, null, null, "android, gadid", null, "min(rowid)")) {
            while (cursor.moveToNext()) {
                users.add(new DiluteUser(0, 0, 0, 0, cursor.getString(0), cursor.getString(1)));
            }
        }
        return users;
    }
}
