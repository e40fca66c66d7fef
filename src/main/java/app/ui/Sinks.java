/*
 * Wraps a raw sink in a RealBufferedSink that buffers its writes.
 */
package app.ui;

/**
 * Factory for sinks.
 */
public final class Sinks {
    public static BufferedSink buffer(Sink sink) {
        return new RealBufferedSink(sink);
    }
}
