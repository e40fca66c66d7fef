package app.ui;

/**
 * A value of the JSON tree: a {@link Scope} of named values, or {@link SingletonMarker} for null.
 */
public abstract class SingletonBase {
}
