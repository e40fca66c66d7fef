/*
 * Keeps the resolver and uri that subclasses read data through. Each subclass gives its data's
 * type and how to open that data and close it again.
 */
package app.ui;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Opens and closes what a content resolver serves for one uri. */
public abstract class ContentResolverSource {
    public final ContentResolver contentResolver;
    public final Uri uri;

    public ContentResolverSource(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public abstract Class<?> getDataClass();

    /**
     * The uri and resolver come in as arguments, so an implementation may open a uri other than
     * the stored one.
     */
    public abstract Object openAssetFile(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public abstract void closeAssetFile(Object data) throws IOException;
}
