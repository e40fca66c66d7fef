/*
 * Adapts a view click to SoftUpdateController.noticeExtra, using the notice and dialog captured at
 * construction. The two private helpers are self-inverse transforms of an int and of a string by
 * fixed masks.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import arm.model.soft.RemoteNotice;

/**
 * Holds the notice and its dialog so that a click can hand both to the controller along with the
 * clicked view.
 */
public final class NoticeExtraListener implements View.OnClickListener {
    private final SoftUpdateController handler;
    private final RemoteNotice notice;
    private final AlertDialog dialog;

    public NoticeExtraListener(SoftUpdateController handler, RemoteNotice notice, AlertDialog dialog) {
        this.handler = handler;
        this.notice = notice;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last, after the notice and dialog captured at construction.
        handler.noticeExtra(notice, dialog, view);
    }

    /**
     * The variables a to d are the bytes of i from least to most significant. After each XOR only
     * the low byte survives, so every byte position is XORed with the key's low byte.
     */
    private static int decodeInt(int i) {
        int a = (i >> 0) & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;
        a ^= 0x2EECE71F;
        b ^= 0x2EECE71F;
        c ^= 0x2EECE71F;
        d ^= 0x2EECE71F;
        return (((a & 0xFF) << 0) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24));
    }

    /**
     * The key depends on the position mod 4, and the char cast cuts each XOR to 16 bits. Position
     * 3 is a bitwise inversion, so running the output through again gives back the input.
     */
    private static String decodeString(String cipher) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = cipher.length(); i < length; i++) {
            char plain = cipher.charAt(i);
            switch (i % 4) {
                case 0:
                    plain = (char) (plain ^ 0x3d952);
                    break;
                case 1:
                    plain = (char) (plain ^ 0x5854a981);
                    break;
                case 2:
                    plain = (char) (plain ^ 0x1d81555b);
                    break;
                default:
                    plain = (char) (~plain);
                    break;
            }
            builder.append(plain);
        }
        return builder.toString();
    }
}
