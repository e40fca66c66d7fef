package app.ui;

/**
 * The fragment state of a presenter's activity. Nothing queues work on it, so there is never
 * anything pending to run or any saved state to reset.
 */
public class PresenterHelper {
    /** Runs the pending work; returns whether there was any. */
    public boolean checkReady() {
        return false;
    }

    /** Marks the state as not saved. */
    public void resetState() {
    }
}
