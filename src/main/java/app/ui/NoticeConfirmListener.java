/*
 * Passes a click on a view of a notice dialog to SoftUpdateController. The controller, the
 * RemoteNotice and the AlertDialog are captured at construction, and each click sends them,
 * together with the clicked view, to noticeConfirm4. The listener keeps nothing besides these
 * three final references, so repeated clicks produce identical calls apart from the view. Two
 * private static helpers XOR int bytes and string characters with fixed keys.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import arm.model.soft.RemoteNotice;

public final class NoticeConfirmListener implements View.OnClickListener {

    /**
     * All three references are final and set once, so every click sees the same controller, notice
     * and dialog.
     */
    private final SoftUpdateController controller;
    private final RemoteNotice notice;
    private final AlertDialog dialog;

    public NoticeConfirmListener(SoftUpdateController controller, RemoteNotice notice,
            AlertDialog dialog) {
        this.controller = controller;
        this.notice = notice;
        this.dialog = dialog;
    }

    /**
     * Only the constant's low byte matters, because each byte is masked with 255 when the int is
     * rebuilt.
     */
    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ 812091676);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }

    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            // Cycles through four keys by index modulo 4.
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 439437));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1537565118));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ -519114388));
                    break;
                default:
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }

    @Override
    public final void onClick(View it) {
        controller.noticeConfirm4(notice, dialog, it);
    }
}
