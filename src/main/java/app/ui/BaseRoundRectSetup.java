package app.ui;

/**
 * Installs how a card's rounded background is drawn.
 */
public abstract class BaseRoundRectSetup {
    public abstract void setupRoundRect();
}
