/*
 * Binds one AlertDialog to a SoftUpdateController so a button's click listener can hand that
 * dialog back; the controller decides what the click does.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Passes every click to the controller, together with the dialog fixed at construction.
 */
public final class NoticeDismissListener implements View.OnClickListener {
    /**
     * Held for the listener's whole life; the dialog is not released after a click, so a later
     * click passes the same dialog again.
     */
    private final SoftUpdateController controller;
    private final AlertDialog dialog;

    public NoticeDismissListener(SoftUpdateController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    private static int decodeInt(int value) {
        int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
        for (int index = 0; index < parts.length; index++) {
            parts[index] = parts[index] ^ 0x2eee3c95;
        }
        return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
    }

    /**
     * Same per-index scheme as elsewhere: XOR at positions 0 to 2 by index mod 4, inversion at 3,
     * truncated to 16-bit chars.
     */
    private static String decodeString(String value) {
        StringBuilder builder = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x33f28));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x581c5ea3));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0x1c085f84));
                    break;
                default:
                    builder.append((char) (~chars[index]));
            }
        }
        return builder.toString();
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes along too, so the controller can tell which view fired.
        controller.onDialogDismissed(dialog, view);
    }
}
