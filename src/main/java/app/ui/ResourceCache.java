package app.ui;

import android.net.Uri;

/** Resources kept by uri; null when none is kept. */
public interface ResourceCache {
    Resource<?> get(Uri uri);
}
