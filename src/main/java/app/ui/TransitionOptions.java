/*
 * Base for transition settings whose clone returns the subclass type CHILD, so a copy can be
 * changed without touching the original. The transition starts as NoTransition's shared provider.
 * Two private helpers XOR strings and ints with fixed keys.
 */
package app.ui;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> implements Cloneable {
    public TransitionListener<? super TranscodeType> transition = (TransitionListener<? super TranscodeType>) NoTransition.provider;

    /**
     * Position mod 4 picks the mask. The char cast keeps only the low 16 bits of each int key, and
     * XOR with -1 is a bitwise NOT.
     */
    private static String decodeString(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] toCharArray = str.toCharArray();
        for (int i = 0; i < toCharArray.length; i++) {
            switch (i % 4) {
                case 0:
                    stringBuilder.append((char) (toCharArray[i] ^ 233065));
                    break;
                case 1:
                    stringBuilder.append((char) (toCharArray[i] ^ 1480124317));
                    break;
                case 2:
                    stringBuilder.append((char) (toCharArray[i] ^ -623339871));
                    break;
                default:
                    stringBuilder.append((char) (toCharArray[i] ^ -1));
                    break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Splits i into four bytes, low first, and XORs each with the key. Only the key's low byte,
     * 0x2D, is kept, and the bytes are rebuilt in the same order.
     */
    private static int decodeInt(int i) {
        char[] cArr = new char[]{(char) (i & 255), (char) ((i >> 8) & 255), (char) ((i >> 16) & 255), (char) ((i >> 24) & 255)};
        for (int i2 = 0; i2 < cArr.length; i2++) {
            cArr[i2] = (char) (cArr[i2] ^ 820258349);
        }
        return (cArr[0] & 255) | ((cArr[1] & 255) << 8) | ((cArr[2] & 255) << 16) | ((cArr[3] & 255) << 24);
    }

    /**
     * A shallow copy through Object.clone, so fields such as transition are shared, not
     * duplicated. The class implements Cloneable, so super.clone does not throw here; the wrap in
     * RuntimeException only satisfies the checked signature.
     */
    public final CHILD clone() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
