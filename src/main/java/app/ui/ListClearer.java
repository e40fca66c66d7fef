/*
 * Empties a pooled collection in place when the pool resets it, so the same list object can be
 * handed out again. reset casts its argument to List, so any other type fails with
 * ClassCastException and null fails with NullPointerException. Two private static helpers XOR the
 * bytes of an int and the characters of a string with fixed keys.
 */
package app.ui;

import java.util.List;

public class ListClearer implements ObjectPools.Resetter {
    
    /**
     * An unmodifiable list throws UnsupportedOperationException from clear(), following the List
     * contract.
     */
    @Override public void reset(final Object collection) {
        ((List<?>) collection).clear();

    }

    /**
     * Rebuilds the int from its four XORed bytes; only the low byte of 787275798 has any effect.
     */
    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ 787275798);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }

    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            // For example, index 7 gives 7 % 4 = 3, which falls to the default case and flips
            // every bit.
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 218333));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1478429018));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ 524945472));
                    break;
                default:
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }
}
