/*
 * Click listener that binds a SoftUpdateController to one text field and one dialog. A click is
 * answered by the controller's verifyInput3, given that field, that dialog and the clicked view.
 * The three references are fixed at construction, and the private static helpers reshape a string
 * or an int on their own.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

public final class SubmitClickListener implements View.OnClickListener {

    /**
     * Final references give each listener a fixed target, so a different field or dialog needs a
     * new listener.
     */
    private final SoftUpdateController host;
    private final EditText input;
    private final AlertDialog dialog;

    public SubmitClickListener(SoftUpdateController host, EditText input, AlertDialog dialog) {
        this.host = host;
        this.input = input;
        this.dialog = dialog;
    }

    /**
     * Each little-endian byte of the int is XORed with the constant's low byte, then the bytes are
     * joined in the same order.
     */
    private static int decodeKey(int paramString) {
        byte[] abc = new byte[]{(byte) (paramString & 0xff), (byte) ((paramString >> 8) & 0xff),
                (byte) ((paramString >> 16) & 0xff), (byte) ((paramString >> 24) & 0xff),
        };
        for (int i = 0; i < abc.length; i++)
            abc[i] ^= 0xBB189418;
        return (abc[0] & 0xff) | ((abc[1] & 0xff) << 8) |
                ((abc[2] & 0xff) << 16) | ((abc[3] & 0xff) << 24);

    }

    /**
     * XORs each char with one of three constants by position modulo 4 and complements every fourth
     * char.
     */
    private static String decodeText(String paramString) {
        StringBuilder localStringBuilder = new StringBuilder();
        char[] ace = paramString.toCharArray();
        for (int i = 0; i < ace.length; i++) {
            switch (i % 4) {
                case 0x000000: {
                    localStringBuilder.append((char) (ace[i] ^ 0x0005FA93));
                    break;
                }
                case 0x000001: {
                    localStringBuilder.append((char) (ace[i] ^ 0x5A418212));
                    break;
                }
                case 0x000002: {
                    localStringBuilder.append((char) (ace[i] ^ 0x6D5DDFAD));
                    break;
                }
                default: {
                    localStringBuilder.append((char) (~ace[i]));
                }
            }
        }
        return localStringBuilder.toString();
    }

    @Override public final void onClick(View view) {
        // The listener does no checking itself; the controller handles the whole click.
        host.verifyInput3(input, dialog, view);
    }

}
