/*
 * Holds one shared set of image-loading parts per application: a context wrapper, a bitmap pool,
 * an array pool, a header-parser registry and a request manager retriever. get returns the cached
 * instance, and builds a new one when there is none or when the cached one's base context is not
 * the current application context. The retriever and the registry create their objects lazily
 * under their own locks. The plain pool allocates a new bitmap on every get, recycles on every put
 * and holds no bitmaps.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The image loader's shared parts, one set for the application. */
public class Glide {
    /**
     * Read and replaced only inside the synchronized get.
     */
    private static Glide instance;

    public final ImageContext context;
    public final BitmapPool bitmapPool = new PlainBitmapPool();
    public final ArrayPool arrayPool = new ArrayPool();
    public final Registry registry = new Registry();
    public final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever();

    public Glide(Context applicationContext) {
        // The image context gets the registry, empty option and listener collections and INFO
        // logging; the other arguments are null or false.
        context = new ImageContext(applicationContext, null, null, null, registry,
            new HashMap<Class<?>, TransitionOptions<?, ?>>(), new ArrayList<RequestListener<Object>>(), null, false, Log.INFO);
    }

    /** The instance of the context's application, made on first use. */
    public static synchronized Glide get(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The != compares identity, so any other application context object causes a fresh
        // instance, and the old one is dropped.
        if (instance == null || instance.context.getBaseContext() != applicationContext) {
            instance = new Glide(applicationContext);
        }
        return instance;
    }

    /** Hands out the request manager of the application. */
    public final class RequestManagerRetriever {
        private RequestManager requestManager;

        public synchronized RequestManager get(Context context) {
            if (requestManager == null) {
                // The first caller's application context is kept, and later calls return the same
                // manager whatever context they pass.
                requestManager = new RequestManager(Glide.this, context.getApplicationContext());
            }
            return requestManager;
        }
    }

    /** Makes the header parsers on first use. */
    public static final class Registry {
        private List<ImageHeaderParser> parsers;

        public synchronized List<ImageHeaderParser> getImageHeaderParsers() {
            if (parsers == null) {
                parsers = new ArrayList<>();
                // Only the default parser is registered, and every caller gets the same list
                // object.
                parsers.add(new DefaultImageHeaderParser());
            }
            return parsers;
        }
    }

    /** Keeps no bitmap: each get makes a new one, and put recycles what it is given. */
    public static final class PlainBitmapPool implements BitmapPool {
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public Bitmap getDirty(int width, int height, Bitmap.Config config) {
            // Returns a freshly created bitmap, the same as get.
            return get(width, height, config);
        }

        @Override
        public void put(Bitmap bitmap) {
            // The bitmap is recycled at once, so callers must not draw it after putting it back.
            bitmap.recycle();
        }

        @Override
        public void clear() {
        }

        @Override
        public void trimMemory(int level) {
        }
    }
}
