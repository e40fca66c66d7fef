package app.ui;

/** Whether a load's data is kept on disk. */
public enum DiskCacheStrategy {
    DEFAULT, NONE
}
