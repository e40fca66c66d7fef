package app.ui;

/** Decodes a source of type T into a resource of the given size. */
public interface ResourceDecoder<T> {
    boolean handles(T source, Options options);

    Resource<?> decode(T source, int outWidth, int outHeight, Options options);
}
