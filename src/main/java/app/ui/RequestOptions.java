package app.ui;

import android.graphics.Bitmap;

/** How a load is made: caching, size, signature and transformation. Each setter returns this. */
public class RequestOptions {
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;
    public boolean skipMemoryCache;
    public boolean onlyRetrieveFromCache;
    /** Integer.MIN_VALUE keeps the source's size. */
    public int overrideWidth = Integer.MIN_VALUE;
    public int overrideHeight = Integer.MIN_VALUE;
    public DigestConsumer signature;
    public Transformation<Bitmap> transformation;
    /** Set on shared options that are handed out but must not change. */
    public boolean locked;

    public static RequestOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy = strategy;
        return options;
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        checkNotLocked();
        skipMemoryCache = skip;
        return this;
    }

    public RequestOptions onlyRetrieveFromCache(boolean only) {
        checkNotLocked();
        onlyRetrieveFromCache = only;
        return this;
    }

    public RequestOptions override(int width, int height) {
        checkNotLocked();
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public RequestOptions signature(DigestConsumer key) {
        checkNotLocked();
        signature = key;
        return this;
    }

    /** The second argument is whether the transformation is required; it is always applied. */
    public RequestOptions transform(Transformation<Bitmap> transformation, boolean required) {
        checkNotLocked();
        this.transformation = transformation;
        return this;
    }

    /** Adds what other sets to these options; what it leaves at its default stays as it is here. */
    public RequestOptions apply(RequestOptions other) {
        checkNotLocked();
        if (other.diskCacheStrategy != DiskCacheStrategy.DEFAULT) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        skipMemoryCache |= other.skipMemoryCache;
        onlyRetrieveFromCache |= other.onlyRetrieveFromCache;
        if (other.overrideWidth != Integer.MIN_VALUE) {
            override(other.overrideWidth, other.overrideHeight);
        }
        if (other.signature != null) {
            signature = other.signature;
        }
        if (other.transformation != null) {
            transformation = other.transformation;
        }
        return this;
    }

    private void checkNotLocked() {
        if (locked) {
            throw new IllegalStateException("Locked options cannot be changed");
        }
    }
}
