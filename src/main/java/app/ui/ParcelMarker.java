package app.ui;

/**
 * Picks the constructor of {@link ParcelableWrapper} that makes its empty instance.
 */
public interface ParcelMarker {
}
