/*
 * Click handler that hands verification to SoftUpdateController. It is built with the input field,
 * verifier and dialog, and on each click it passes those, together with the clicked view, to the
 * controller's verifyWithInput4, doing no checking of its own.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import arm.model.soft.SingleVerify;

public final class VerifyClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final EditText input;
    private final SoftUpdateController owner;
    private final SingleVerify verifier;

    /**
     * All four references are captured once and never reassigned, so every click acts on the
     * dialog, field and verifier given here.
     */
    public VerifyClickListener(SoftUpdateController softUpdateController, EditText editText, SingleVerify singleVerify, AlertDialog alertDialog) {
        this.owner = softUpdateController;
        this.input = editText;
        this.verifier = singleVerify;
        this.dialog = alertDialog;
    }

    private static int decodeInt(int i) {
        char[] cArr = new char[]{(char) (i & 255), (char) ((i >> 8) & 255), (char) ((i >> 16) & 255), (char) ((i >> 24) & 255)};
        for (int i2 = 0; i2 < cArr.length; i2++) {
            cArr[i2] = (char) (cArr[i2] ^ -464578257);
        }
        return (cArr[0] & 255) | ((cArr[1] & 255) << 8) | ((cArr[2] & 255) << 16) | ((cArr[3] & 255) << 24);
    }

    private static String decodeString(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] toCharArray = str.toCharArray();
        for (int i = 0; i < toCharArray.length; i++) {
            switch (i % 4) {
                case 0:
                    stringBuilder.append((char) (toCharArray[i] ^ 270656));
                    break;
                case 1:
                    stringBuilder.append((char) (toCharArray[i] ^ 1483734764));
                    break;
                case 2:
                    stringBuilder.append((char) (toCharArray[i] ^ -2083093701));
                    break;
                default:
                    stringBuilder.append((char) (toCharArray[i] ^ -1));
                    break;
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public final void onClick(View view) {
        // Any reading of the input and any handling of the dialog happen in the controller; the
        // clicked view is passed on unchanged.
        this.owner.verifyWithInput4(this.input, this.verifier, this.dialog, view);
    }
}
