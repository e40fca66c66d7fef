package app.ui;

/**
 * Receives bytes from a {@link Buffer}.
 */
public interface Sink {
    /** Moves byteCount bytes from the head of source to this sink. */
    void write(Buffer source, long byteCount);

    void flush();

    void close();

    Timeout timeout();
}
