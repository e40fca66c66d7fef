package app.ui;

import android.content.Context;

/** Changes a resource to fit the given width and height. */
public interface Transformation<T> {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
