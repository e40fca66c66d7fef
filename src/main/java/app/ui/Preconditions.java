package app.ui;

/**
 * Checks on values.
 */
public final class Preconditions {
    /** True when a request with this HTTP method may carry a body: all but GET and HEAD. */
    public static boolean isIgnoredValue(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }
}
