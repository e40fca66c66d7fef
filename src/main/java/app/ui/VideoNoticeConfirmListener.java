/*
 * Click listener that forwards a tap to SoftUpdateController.noticeConfirm2. With the tap it
 * passes the notice, view and dialog that were captured at construction, plus the view that was
 * actually clicked. All four references are final, so a listener stays bound to one notice and one
 * dialog for its whole lifetime.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import arm.model.soft.RemoteNotice;

public final class VideoNoticeConfirmListener implements View.OnClickListener {
    private final SoftUpdateController handler;
    private final RemoteNotice notice;
    private final View view;
    private final AlertDialog dialog;

    public VideoNoticeConfirmListener(SoftUpdateController handler, RemoteNotice notice, View view, AlertDialog dialog) {
        this.handler = handler;
        this.notice = notice;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Two views reach noticeConfirm2. this.view is the view captured when the listener was
        // built, and the parameter view is the view that was clicked. The stored view goes second
        // and the clicked view goes last, so swapping them would hand the controller the wrong
        // view in each position.
        handler.noticeConfirm2(notice, this.view, dialog, view);
    }

    private static String decodeString(String cipher) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = cipher.length(); i < length; i++) {
            char plain = cipher.charAt(i);
            switch (i % 4) {
                case 0:
                    plain = (char) (plain ^ 0x40316);
                    break;
                case 1:
                    plain = (char) (plain ^ 0x5862db2c);
                    break;
                case 2:
                    plain = (char) (plain ^ 0x50dd063f);
                    break;
                default:
                    plain = (char) (~plain);
                    break;
            }
            builder.append(plain);
        }
        return builder.toString();
    }

    private static int decodeInt(int i) {
        int a = (i >> 0) & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;
        a ^= 0x58882FD4;
        b ^= 0x58882FD4;
        c ^= 0x58882FD4;
        d ^= 0x58882FD4;
        return (((a & 0xFF) << 0) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24));
    }
}
