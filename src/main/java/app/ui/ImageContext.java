/*
 * Context that carries the shared image-loading parts: engine, pool, memory cache, registry,
 * per-class transition defaults, request listeners and logging settings. It wraps the application
 * context of the Context passed in, not that Context itself. Default request options are built on
 * the first call to getRequestOptions and the same object is returned afterwards.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

public class ImageContext extends ContextWrapper {
    /**
     * One static instance, shared by every ImageContext.
     */
    public static final TransitionOptions<?, ?> DEFAULT_TRANSITION_OPTIONS = new GenericTransitionOptions<>();

    public final MemoryCache memoryCache;
    public final ResourcePool bitmapPool;
    public final Engine engine;
    public final Glide.Registry registry;
    public final Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions;
    public final LogLevel diskCache;
    public final List<RequestListener<Object>> requestListeners;
    public final int logLevel;
    public final boolean isLoggingRequests;

    public RequestOptions defaultRequestOptions;

    public ImageContext(Context context, Engine engine, ResourcePool bitmapPool,
        MemoryCache memoryCache, Glide.Registry registry,
        Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions, List<RequestListener<Object>> requestListeners,
        LogLevel diskCache, boolean isLoggingRequests, int logLevel) {
        super(context.getApplicationContext());
        this.engine = engine;
        this.bitmapPool = bitmapPool;
        this.memoryCache = memoryCache;
        this.registry = registry;
        this.requestListeners = requestListeners;
        this.defaultTransitionOptions = defaultTransitionOptions;
        this.diskCache = diskCache;
        this.isLoggingRequests = isLoggingRequests;
        this.logLevel = logLevel;
    }

    // Lazily creates the shared options and marks them as locked.
    public synchronized RequestOptions getRequestOptions() {
        if (defaultRequestOptions == null) {
            if (registry == null) {
                throw new NullPointerException();
            }
            RequestOptions options = new RequestOptions();
            // locked is set before the field is assigned, so this method never returns the shared
            // options unlocked.
            options.locked = true;
            defaultRequestOptions = options;
        }
        return defaultRequestOptions;
    }
}
