package app.ui;

/**
 * Thrown when a member can't be made accessible.
 */
public final class ReflectionException extends RuntimeException {
    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
