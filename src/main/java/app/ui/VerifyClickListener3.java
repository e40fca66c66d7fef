/*
 * Click listener for a single-verify dialog. It passes its input field, the SingleVerify, the
 * captured view and the dialog, plus the clicked view, to the controller's submitVerify.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import arm.model.soft.SingleVerify;

public final class VerifyClickListener3 implements View.OnClickListener {
    private final SoftUpdateController controller;
    private final EditText input;
    private final SingleVerify singleVerify;
    private final View view;
    private final AlertDialog dialog;

    public VerifyClickListener3(SoftUpdateController controller, EditText input, SingleVerify singleVerify,
            View view, AlertDialog dialog) {
        this.controller = controller;
        this.input = input;
        this.singleVerify = singleVerify;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View clicked) {
        // The EditText itself is passed rather than its text, so submitVerify reads what was typed
        // at click time.
        controller.submitVerify(input, singleVerify, view, dialog, clicked);
    }
}
