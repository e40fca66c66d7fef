/*
 * Handles a click by passing the stored EditText, SingleVerify and AlertDialog, together with the
 * clicked View, to SoftUpdateController.verifyWithInput2; the listener keeps no state beyond those
 * four references fixed at construction.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import arm.model.soft.SingleVerify;

public final class VerifyClickListener4 implements android.view.View.OnClickListener {

    private final EditText editText;
    private final AlertDialog dialog;
    private final SoftUpdateController controller;

    private final SingleVerify verify;

    /**
     * The four references are stored as given, without null checks, and cannot be replaced later
     * since the fields are final.
     */
    public VerifyClickListener4(SoftUpdateController softUpdateController, EditText editText,
            SingleVerify softVerify, AlertDialog alertDialog) {
        controller = softUpdateController;
        this.editText = editText;
        verify = softVerify;
        dialog = alertDialog;
    }

    /**
     * Separates the four bytes, XORs each with the key's low byte, and packs them back into their
     * original positions.
     */
    private static int unmixInt(int i) {
        int b0 = (i >> 24) & 255;
        int b1 = (i >> 16) & 255;
        int b2 = (i >> 8) & 255;
        int b3 = i & 255;
        int[] arr = new int[] {
                b3,
                b2,
                b1,
                b0
        };
        for (int j = 0; j < arr.length; j++) {
            arr[j] = arr[j] ^ 0x92442fd;
        }

        return (((arr[0] & 0xff) | ((arr[1] & 0xff) << 8) | ((arr[2] & 0xff) << 16))
                | ((arr[3] & 0xff) << 24));
    }

    /**
     * Transforms each character by XOR with a key picked by index modulo 4, keeping the low 16
     * bits; the default key inverts every bit.
     */
    private static String decodeText(String str) {
        StringBuilder sb = new StringBuilder();
        char[] arr = str.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (arr[i] ^ 0x31e7c));
                    break;
                case 1:
                    sb.append((char) (arr[i] ^ 0x580f23df));
                    break;
                case 2:
                    sb.append((char) (arr[i] ^ 0xe902a061));
                    break;
                default:
                    sb.append((char) (arr[i] ^ 0xFFFFFFFF));
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public final void onClick(View view) {
        controller.verifyWithInput2(this.editText, this.verify, this.dialog, view);
    }
}
