package app.ui;

/** The state object a pooled instance carries with it. */
public abstract class StateChecker {
    public static final class DefaultChecker extends StateChecker {
    }
}
