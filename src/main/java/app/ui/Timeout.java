package app.ui;

import java.io.InterruptedIOException;

/**
 * Tells a sink when to give up.
 */
public class Timeout {
    /** Throws if the thread writing was interrupted. */
    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
    }
}
