package app.ui;

/**
 * Runs tasks off and on the main thread.
 */
public abstract class BaseExecutor {
    public abstract boolean isMainThread();
}
