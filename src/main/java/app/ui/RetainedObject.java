package app.ui;

/**
 * An object kept in a {@link SessionRegistry}.
 */
public abstract class RetainedObject {
    /** Drops what the object holds; called when it is replaced. */
    public abstract void clear();
}
