/*
 * Click listener for a video notice. It hands the notice, a view captured at construction, the
 * dialog and the clicked view to the controller's dismissVideoNotice. Two private helpers XOR
 * strings and ints with fixed masks.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import arm.model.soft.RemoteNotice;

public final class VideoNoticeDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final SoftUpdateController controller;
    private final RemoteNotice notice;
    private final View view;

    public VideoNoticeDismissListener(SoftUpdateController controller, RemoteNotice notice, View view, AlertDialog dialog) {
        this.controller = controller;
        this.notice = notice;
        this.view = view;
        this.dialog = dialog;
    }

    // Reverses the per-position masking applied to embedded strings.
    private static String decode(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        // Positions cycle mod 4. The char cast keeps the low 16 bits of each key, giving 0x6296,
        // 0x0529 and 0x92A5, and positions 3, 7 and so on are inverted.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x36296));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x582a0529));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x4f2d92a5));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    // XORs each byte of the value with the low byte of a fixed mask.
    private static int scramble(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xca3d7b11;
        }
        // Only the mask's low byte 0x11 reaches each result byte, so 0x12345678 becomes
        // 0x03254769.
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    @Override
    public void onClick(View v) {
        // Argument order matters: view is the one captured at construction and v the clicked one.
        // Swapping them changes which view the controller treats as which.
        controller.dismissVideoNotice(notice, view, dialog, v);
    }

}
