package app.ui;

public final class CacheStore {
    private CacheStore() {
    }

    /** Marks what can be written to the cache. */
    public interface Cacheable {
    }
}
