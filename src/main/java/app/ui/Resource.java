package app.ui;

/** Wraps a loaded object of type T, with its size and a way to give it back. */
public interface Resource<T> {
    Class<T> getResourceClass();

    T get();

    /** Size in bytes. */
    int getSize();

    void recycle();
}
