package app.ui;

/** Where a loader's data comes from. */
public enum LoaderState {
    LOCAL
}
