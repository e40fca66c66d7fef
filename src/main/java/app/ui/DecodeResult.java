package app.ui;

/** How a decoder's result is encoded. */
public enum DecodeResult {
}
