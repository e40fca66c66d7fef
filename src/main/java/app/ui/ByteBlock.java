package app.ui;

/**
 * A run of bytes read from a source.
 */
public final class ByteBlock {
}
