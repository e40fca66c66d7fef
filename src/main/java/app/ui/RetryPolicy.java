package app.ui;

/**
 * Says whether a connection may carry further calls.
 */
public interface RetryPolicy {
    boolean allowsReuse();
}
