/*
 * Click listener that forwards a click to SoftUpdateController.verifyWithInput3 with a stored text
 * field, SingleVerify instance and dialog, plus the clicked view. All four references are set once
 * in the constructor and never reassigned, so every click on the same listener passes the same
 * objects.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import arm.model.soft.SingleVerify;

public final class VerifyClickListener2 implements View.OnClickListener {

    private final SoftUpdateController host;
    private final EditText input;
    private final AlertDialog dialog;
    /**
     * Handed unchanged to the controller on each click.
     */
    private final SingleVerify verifier;


    /**
     * Arguments arrive as host, input, verifier, dialog, while verifyWithInput3 receives input,
     * verifier, dialog and then the view.
     */
    public VerifyClickListener2(SoftUpdateController host, EditText input, SingleVerify verifier, AlertDialog dialog) {
        this.host = host;
        this.input = input;
        this.verifier = verifier;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        // All handling of the click, including any use of the verifier, happens in the controller.
        host.verifyWithInput3(input, verifier, dialog, view);
    }

    /**
     * Position modulo 4 picks an XOR with one of three constants, or a complement for every fourth
     * char.
     */
    private static String decodeText(String paramString) {
        StringBuilder localStringBuilder = new StringBuilder();
        char[] ace = paramString.toCharArray();
        for (int i = 0; i < ace.length; i++) {
            switch (i % 4) {
                case 0x000000: {
                    localStringBuilder.append((char) (ace[i] ^ 0x0003784E));
                    break;
                }
                case 0x000001: {
                    localStringBuilder.append((char) (ace[i] ^ 0x582CAFE3));
                    break;
                }
                case 0x000002: {
                    localStringBuilder.append((char) (ace[i] ^ 0x5278C72F));
                    break;
                }
                default: {
                    localStringBuilder.append((char) (~ace[i]));
                }
            }
        }
        return localStringBuilder.toString();
    }

    /**
     * Splits the int into little-endian bytes, XORs each with the constant's low byte and rebuilds
     * the int.
     */
    private static int decodeKey(int paramString) {
        byte[] abc = new byte[]{(byte) (paramString & 0xff), (byte) ((paramString >> 8) & 0xff),
                (byte) ((paramString >> 16) & 0xff), (byte) ((paramString >> 24) & 0xff),
        };
        for (int i = 0; i < abc.length; i++)
            abc[i] ^= 0x08A5F3A9;
        return (abc[0] & 0xff) | ((abc[1] & 0xff) << 8) |
                ((abc[2] & 0xff) << 16) | ((abc[3] & 0xff) << 24);

    }

}
