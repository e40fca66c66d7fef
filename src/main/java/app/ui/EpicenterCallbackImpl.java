/*
 * Supplies an Android Transition with a fixed epicenter: the Rect given at construction is
 * returned from every onGetEpicenter call, whichever transition asks. The TransitionImpl argument
 * is not kept. The Rect is held by reference, so the transition sees any later change to that Rect
 * object. Two private static helpers XOR the characters of a string and the bytes of an int with
 * fixed keys.
 */
package app.ui;

import android.graphics.Rect;
import android.transition.Transition;

public class EpicenterCallbackImpl extends Transition.EpicenterCallback {
    public final Rect epicenter;

    /**
     * transitionImpl is not used, so only the Rect decides the callback's behaviour.
     */
    public EpicenterCallbackImpl(TransitionImpl transitionImpl, Rect epicenter) {
        this.epicenter = epicenter;
    }

    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            // Keys repeat every four characters: index 4 uses the same key as index 0.
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 245835));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1481115015));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ 263267195));
                    break;
                default:
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }

    /**
     * Reassembles the XORed bytes with 255 masks, so only the constant's low byte matters.
     */
    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ -873370857);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return epicenter;
    }
}
