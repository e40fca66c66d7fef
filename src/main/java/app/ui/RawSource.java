package app.ui;

/**
 * Supplies bytes.
 */
public interface RawSource {
}
