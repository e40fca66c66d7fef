/*
 * Gets what a load produced, with its transition, or the placeholder once the load is cleared.
 */
package app.ui;

import android.graphics.drawable.Drawable;

/**
 * Receives what an ImageRequest loads.
 */
public abstract class SimpleTarget<T> {
    public abstract void onResourceReady(T resource, Transition<? super T> transition);

    public abstract void onLoadCleared(Drawable placeholder);
}
