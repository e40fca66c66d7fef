package app.ui;

/**
 * Data waiting to be written.
 */
public final class DataBuffer {
}
