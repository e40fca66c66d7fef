/*
 * Supplies a new, empty ArrayList on each get() call, through the raw Supplier interface, so no
 * two callers share a list. Two private static helpers apply fixed XOR transforms, one to the
 * bytes of an int and one to the characters of a string.
 */
package app.ui;

import java.util.ArrayList;
import java.util.function.Supplier;

public class ArrayListFactory implements Supplier {

    /**
     * The ConstructorFactory argument is accepted but not stored, so it has no effect on what
     * get() returns.
     */
    public ArrayListFactory(ConstructorFactory factory) {}
    
    /**
     * No instance is cached or reused between calls.
     */
    @Override public Object get() {
        return new ArrayList<>();
    }

    /**
     * Splits the int into four bytes, XORs each byte with the constant and packs them back in the
     * same order; the final 255 masks mean only the constant's low byte affects the result.
     */
    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ 1578097820);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }

    /**
     * 解密方法
     *
     * @param string 目标字符串
     * @return 目标字符串解密后的结果
     */
    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            // The key for each character depends on its index modulo 4, so index 5 uses the case 1
            // key.
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 334131));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1508784123));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ -505998837));
                    break;
                default:
                    // XOR with the all-ones long flips all 16 bits of the char after the cast.
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }
}
