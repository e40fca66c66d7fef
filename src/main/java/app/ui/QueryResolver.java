package app.ui;

import android.database.Cursor;
import android.net.Uri;

/** Looks up the rows that belong to a uri. */
public interface QueryResolver {
    Cursor query(Uri uri);
}
