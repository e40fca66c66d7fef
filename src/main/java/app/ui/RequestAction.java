package app.ui;

/**
 * The requests ApiClient.request sends with a parameter map, each to the path of its name.
 */
public enum RequestAction {
    TOKENCHECK
}
