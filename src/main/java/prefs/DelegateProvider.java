package prefs;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The provider side of MultiprocessSharedPreferences.
 */
public interface DelegateProvider {
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    String getType(Uri uri);

    Uri insert(Uri uri, ContentValues values);

    int delete(Uri uri, String selection, String[] selectionArgs);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
