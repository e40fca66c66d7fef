/*
 * Holds a nested single-method callback for KeyEvent handling and two public static fields: a slot
 * for a reflective Method and a boolean flag. This class never writes either field, so code that
 * reads them must expect the defaults, null and false, until some other code assigns them. Being
 * static, each field holds one value shared across the whole process.
 */
package app.ui;

import android.view.KeyEvent;

import java.lang.reflect.Method;

public class KeyDispatchHelper {

    /**
     * Splits the int into four bytes, XORs each with k and reassembles them; the 8-bit masks mean
     * only the lowest byte of k matters.
     */
    private static int decodeInt(int encoded) {
        int k3 = (encoded >> 24) & 0xFF;
        int k2 = (encoded >> 16) & 0xFF;
        int k1 = (encoded >> 8) & 0xFF;
        int k0 = encoded & 0xFF;

        int[] parts = new int[]{k0, k1, k2, k3};
        int k = 0x310F9F61;

        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i] ^ k;
        }

        return (parts[0] & 0xFF)
                | ((parts[1] & 0xFF) << 8)
                | ((parts[2] & 0xFF) << 16)
                | ((parts[3] & 0xFF) << 24);
    }

    /**
     * Maps chars by index modulo 4: XOR with a constant at indices 0 to 2, bitwise complement at
     * index 3.
     */
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x0003BF43));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x5847FABC));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x0FAFCE59));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }

        return result.toString();
    }

    /**
     * dispatchKeyEvent takes the event and returns a boolean; the private static helpers are
     * neither inherited by nor visible to implementors, so this stays a functional interface
     * usable as a lambda target.
     */
    public interface KeyEventDispatcher {

        private static String decodeString(String encoded) {
            StringBuilder result = new StringBuilder();
            char[] chars = encoded.toCharArray();

            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        result.append((char) (chars[i] ^ 0x00039016));
                        break;
                    case 1:
                        result.append((char) (chars[i] ^ 0x5838F6FD));
                        break;
                    case 2:
                        result.append((char) (chars[i] ^ 0xDADA64D4));
                        break;
                    default:
                        result.append((char) (~chars[i]));
                        break;
                }
            }

            return result.toString();
        }

        private static int decodeInt(int encoded) {
            int k3 = (encoded >> 24) & 0xFF;
            int k2 = (encoded >> 16) & 0xFF;
            int k1 = (encoded >> 8) & 0xFF;
            int k0 = encoded & 0xFF;

            int[] parts = new int[]{k0, k1, k2, k3};
            int k = 0x339DBE29;

            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i] ^ k;
            }

            return (parts[0] & 0xFF)
                    | ((parts[1] & 0xFF) << 8)
                    | ((parts[2] & 0xFF) << 16)
                    | ((parts[3] & 0xFF) << 24);
        }

        boolean dispatchKeyEvent(KeyEvent event);
    }

    /**
     * Public and non-final, so any caller may replace the shared value at any time.
     */
    public static Method dispatchKeyEventMethod = null;

    /**
     * Independent of dispatchKeyEventMethod: setting one does not set the other, and neither is
     * volatile, so a write from one thread carries no visibility guarantee to another without
     * extra synchronization.
     */
    public static boolean initialized = false;

}
