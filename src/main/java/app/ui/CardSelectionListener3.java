package app.ui;

import android.app.AlertDialog;

import arm.model.single.CardInfo;

public final class CardSelectionListener3 implements VerifyCallback {
    private final SoftUpdateController controller;
    private final AlertDialog dialog;

    public CardSelectionListener3(SoftUpdateController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void verifyCard(Object o) {
        controller.onCardResult4(dialog, (CardInfo) o);
    }
}
