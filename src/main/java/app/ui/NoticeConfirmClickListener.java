/*
 * Adapts a dialog button callback to SoftUpdateController.onNoticeConfirm, passing the notice
 * fixed at construction with the dialog and the button index. The private helpers map ints and
 * strings through fixed XOR masks.
 */
package app.ui;

import android.content.DialogInterface;

import arm.model.soft.RemoteNotice;

public final class NoticeConfirmClickListener implements DialogInterface.OnClickListener {

    private final SoftUpdateController handler;
    private final RemoteNotice notice;

    public NoticeConfirmClickListener(SoftUpdateController handler, RemoteNotice notice) {
        this.handler = handler;
        this.notice = notice;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which value is passed on unchanged, so telling the buttons apart is left to the
        // controller.
        handler.onNoticeConfirm(notice, dialogInterface, which);
    }
    private static String decodeString(String s) {
        StringBuilder b = new StringBuilder();
        char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; i++) {
            switch (i % 4) {
                case 0:
                    b.append((char) (cc[i] ^ 0x26231));
                    break;
                case 1:
                    b.append((char) (cc[i] ^ 0x56a1a1e9));
                    break;
                case 2:
                    b.append((char) (cc[i] ^ 0x4713eedf));
                    break;
                default:
                    b.append((char) (~cc[i]));
            }
        }
        return b.toString();
    }
    /**
     * The shift is signed, but & 0xFF keeps just one byte, so a negative input splits the same as
     * with an unsigned shift. Each byte ends up XORed with the key's low byte.
     */
    private static int decodeInt(int i) {
        int[] ii = new int[4]; 
        ii[3] = ((i>>24) & 0xFF);
        ii[2] = ((i>>16) & 0xFF);
        ii[1] = ((i>>8) & 0xFF);
        ii[0] = (i & 0xFF);
        for (int j = 0; j < ii.length; j++) {
            ii[j] ^= 0x3bf46252;
        }
        return (ii[0] & 0xFF) | (ii[1] & 0xFF) << 8 | (ii[2] & 0xFF) << 16 | (ii[3] & 0xFF) << 24;
    }
}
