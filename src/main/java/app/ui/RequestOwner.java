package app.ui;

import java.io.IOException;

/**
 * The connection that requests write their data through.
 */
public abstract class RequestOwner {
    /** Hears of the callbacks the connection's reader hands on. */
    public DependencySorter<Callback> sorter;

    public abstract void writeData(boolean flushAll, int start, int count, DataBuffer buffer) throws IOException;

    /** Reads from the connection on its owner's behalf. */
    public static class Handler {
        public final RequestOwner outer;

        public Handler(RequestOwner outer) {
            this.outer = outer;
        }
    }
}
