package app.ui;

/** A store of reusable instances: pop hands one out, or null when none is kept; push takes one back. */
public interface Pool<T> {
    T pop();

    /** Returns false when the pool is full and the instance is not kept. */
    boolean push(T instance);
}
