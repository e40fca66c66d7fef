package app.ui;

/**
 * Checks on values.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Each size is positive or Integer.MIN_VALUE, which stands for the source's own size. */
    public static boolean isValidDimensions(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }

    /** True when a request with this HTTP method may carry a body: all but GET and HEAD. */
    public static boolean isIgnoredValue(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }
}
