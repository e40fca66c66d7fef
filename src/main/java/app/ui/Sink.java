package app.ui;

/**
 * Receives bytes from a {@link Buffer2}.
 */
public interface Sink {
    /** Moves byteCount bytes from the head of source to this sink. */
    void write2(Buffer2 source, long byteCount);

    void flush();

    void close();

    Timeout timeout();
}
