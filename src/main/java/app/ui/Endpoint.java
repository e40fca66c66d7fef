package app.ui;

/**
 * The card requests ApiClient.execute sends, each to the path of its name.
 */
public enum Endpoint {
    QUERTCARD, TRIAL
}
