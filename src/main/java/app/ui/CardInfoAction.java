/*
 * Keeps the dialog with a request, so that the server's answer, cast to CardInfo, reaches
 * SoftUpdateController.onCardResult together with that dialog on the main thread.
 */
package app.ui;

import android.app.AlertDialog;

import arm.model.single.CardInfo;

public final class CardInfoAction implements ActionConsumer {
    private final SoftUpdateController controller;
    private final AlertDialog dialog;

    public CardInfoAction(SoftUpdateController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void accept(Object o) {
        controller.onCardResult(dialog, (CardInfo) o);
    }
}
