package app.ui;

/**
 * The lifecycle a {@link ViewAttacher} follows.
 */
public interface AttachHelper {
    /** A step of the lifecycle. */
    interface Callback {
    }
}
