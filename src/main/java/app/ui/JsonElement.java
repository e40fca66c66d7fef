package app.ui;

/**
 * A value of the JSON tree: a {@link JsonObject} of named values, or {@link JsonNull} for null.
 */
public abstract class JsonElement {
}
