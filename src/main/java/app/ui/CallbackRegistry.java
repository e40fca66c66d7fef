package app.ui;

/**
 * Holds the callbacks that follow a host's lifecycle.
 */
public final class CallbackRegistry {
    /** A callback the registry keeps while its host lives. */
    public interface LifecycleListener {
    }
}
