/*
 * Holds a class-wide map of integer-keyed style names, filled once when the class is initialized,
 * alongside a per-instance cache keyed by short values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class StyleRegistry {

    /**
     * Loaded by StyleLoader during static initialization, so any failure there prevents the class
     * from being used; the field is public and reassignable.
     */
    public static Map<Integer, String> systemStyles = StyleLoader.loadSystemStyles();
    private Map<Short, Object> styleCache;

    /**
     * Each instance starts with its own empty cache, separate from the shared static map.
     */
    public StyleRegistry() {
        this.styleCache = new HashMap<>();
    }

    private static int unmask(int value) {
        // XORs each of the four bytes with the constant's lowest byte and rebuilds the int in the
        // same byte order.
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xea764199;
        }
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }

    // Reverses the position-dependent XOR applied to string literals.
    private static String decode(String s) {
        // Complements every fourth character and XORs the others with constants chosen by index
        // mod 4.
        final StringBuilder sb = new StringBuilder();
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x4d65d));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x59d36236));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0xa0aadd88));
                    break;
                default:
                    sb.append((char) ~chars[i]);
            }
        }
        return sb.toString();
    }
}
