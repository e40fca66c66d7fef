/*
 * Used as the callback of ApiClient's verify request. verifyCard gets the parsed CardInfo and
 * hands it, with the dialog given at construction, to onCardResult2.
 */
package app.ui;

import android.app.AlertDialog;

import arm.model.single.CardInfo;

public final class CardSelectionListener implements VerifyCallback {
    private final SoftUpdateController controller;
    private final AlertDialog dialog;

    public CardSelectionListener(SoftUpdateController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void verifyCard(Object o) {
        controller.onCardResult2(dialog, (CardInfo) o);
    }
}
