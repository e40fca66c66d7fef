/*
 * Holds a context and a resource class for building an ImageRequest. asBitmap sets the class to
 * Bitmap; if asBitmap is not called, build passes a null class.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Starts an image request for a context: with(context).asBitmap().build().
 */
public final class ImageLoader {
    private final Context context;
    private Class<?> resourceClass;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader asBitmap() {
        resourceClass = Bitmap.class;
        return this;
    }

    public ImageRequest<?> build() {
        // No Glide instance or request manager is attached to the request.
        return new ImageRequest<>(null, null, resourceClass, context);
    }
}
