/*
 * Passes every pool call straight to one LruArrayPool, so borrowing, returning, clearing and
 * trimming all act on that single store of arrays.
 */
package app.ui;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/** The arrays that header parsing borrows, kept for reuse. */
public class ArrayPool implements com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
    public final LruArrayPool arrays = new LruArrayPool();

    @Override
    public <T> void put(T array, Class<T> arrayClass) {
        // The class argument isn't passed on; only the array itself goes to the pool.
        arrays.put(array);
    }

    @Override
    public <T> void put(T array) {
        arrays.put(array);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        // get may hand back an array larger than size, while getExact below asks for that exact
        // length.
        return arrays.get(size, arrayClass);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return arrays.getExact(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        arrays.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        arrays.trimMemory(level);
    }
}
