package app.ui;

/**
 * The shared elements of a fragment transition.
 */
public final class TransitionGroup {
}
