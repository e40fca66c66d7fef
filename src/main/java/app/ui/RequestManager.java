package app.ui;

import android.content.Context;

/** Starts and clears the loads of one context. */
public class RequestManager {
    /** Options that ask for a bitmap; shared, so locked. */
    public static final RequestOptions DECODE_TYPE_BITMAP = new RequestOptions();

    static {
        DECODE_TYPE_BITMAP.locked = true;
    }

    public final Glide glide;
    public final Context context;

    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /** Tells the target that the resource it had is gone. */
    public void clear(SimpleTarget<?> target) {
        target.onLoadCleared(null);
    }
}
