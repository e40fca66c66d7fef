package app.ui;

/**
 * How a resource enters its target.
 */
public interface Transition<R> {
}
