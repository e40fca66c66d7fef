package app.ui;

/**
 * Finds the views that fragments are placed in.
 */
public abstract class BasePresenter {
}
