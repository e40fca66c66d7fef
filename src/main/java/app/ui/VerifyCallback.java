package app.ui;

/**
 * Gets the answer to a card verification, a CardInfo, on the main thread.
 */
public interface VerifyCallback {
    void verifyCard(Object o);
}
