package app.ui;

/**
 * Something the connection's reader hands on to be dealt with.
 */
public interface Callback {
}
