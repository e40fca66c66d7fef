/*
 * Forwards a card check to a SoftUpdateController. The constructor captures a verifier, a
 * SingleVerify, an anchor view and a dialog. Each verifyCard call casts its argument to CardInfo
 * and passes it to onVerifyResult together with those four values.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import arm.model.single.CardInfo;
import arm.model.soft.SingleVerify;

/**
 * 卡片校验
 */
public final class CardVerifyCallback implements VerifyCallback {
    private final SoftUpdateController verifier;
    private final SingleVerify singleVerify;
    private final View anchorView;
    private final AlertDialog alertDlg;

    public CardVerifyCallback(SoftUpdateController verifier, SingleVerify singleVerify, View anchorView, AlertDialog alertDlg) {
        this.verifier = verifier;
        this.singleVerify = singleVerify;
        this.anchorView = anchorView;
        this.alertDlg = alertDlg;
    }

    @Override
    public final void verifyCard(Object card) {
        // A non-CardInfo argument throws ClassCastException here; a null card passes the cast and
        // reaches onVerifyResult as null.
        CardInfo cardInfo = (CardInfo) card;
        verifier.onVerifyResult(singleVerify, anchorView, alertDlg, cardInfo);
    }

    /**
     * Each byte is XORed with the constant and masked to eight bits, so only the constant's lowest
     * byte changes the output.
     */
    private static int decodeInt(int from){
        int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
        for (int i = 0,length = temp.length;i < length;i++)
            temp[i] ^= 0xa0d4cab4;
        return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
    }

    /**
     * Positions 0 to 2 modulo 4 are XORed with the low 16 bits of their constant, and position 3
     * is complemented.
     */
    private static String decodeString(String from){
        StringBuilder to = new StringBuilder();
        char[] str = from.toCharArray();
        for (int i = 0;i < str.length;i++) {
            switch (i % 4){
                case 0:
                    to.append((char) (str[i]^0x33bbb));
                    break;
                case 1:
                    to.append((char) (str[i]^0x581bee46));
                    break;
                case 2:
                    to.append((char) (str[i]^0x1bde9544));
                    break;
                default:
                    to.append((char) ~str[i]);
            }
        }
        return to.toString();
    }
}
