package app.ui;

/**
 * Gets a server's answer, parsed into the model the request asked for, on the main thread.
 */
public interface ActionConsumer {
    void accept(Object o);
}
