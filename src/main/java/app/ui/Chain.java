package app.ui;

/**
 * The steps an HTTP call passes through.
 */
public interface Chain {
}
