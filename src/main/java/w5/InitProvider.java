package w5;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A content provider that serves no data: the system creates it when the process starts, before
 * the Application's onCreate, and it hands its context to onInit once. It is the startup hook of
 * the providers that extend it; queries find nothing and writes change nothing.
 */
public abstract class InitProvider extends ContentProvider {

    public abstract void onInit(Context context);

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            onInit(context);
        }
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
