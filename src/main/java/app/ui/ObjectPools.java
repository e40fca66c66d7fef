package app.ui;

/**
 * Pools that make a new instance through their factory when none is kept, and reset an instance
 * through their resetter when it comes back.
 */
public final class ObjectPools {
    private ObjectPools() {
    }

    public interface ObjectPoolFactory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T instance);
    }

    public interface Poolable {
        StateChecker getStateChecker();
    }

    public static <T> Pool<T> newPool(int size, ObjectPoolFactory<T> factory) {
        return newPool(size, factory, null);
    }

    public static <T> Pool<T> newPool(int size, final ObjectPoolFactory<T> factory, final Resetter<T> resetter) {
        return new SynchronizedPool<T>(size) {
            @Override
            public T pop() {
                T instance = super.pop();
                return instance != null ? instance : factory.create();
            }

            @Override
            public boolean push(T instance) {
                if (resetter != null) {
                    resetter.reset(instance);
                }
                return super.push(instance);
            }
        };
    }
}
