package app.ui;

import android.app.AlertDialog;

import arm.model.single.CardInfo;

public final class CardSelectionListener2 implements VerifyCallback {
    private final SoftUpdateController controller;
    private final AlertDialog dialog;

    public CardSelectionListener2(SoftUpdateController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void verifyCard(Object o) {
        controller.onCardResult3(dialog, (CardInfo) o);
    }
}
