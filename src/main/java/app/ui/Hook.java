/*
 * Defines a Hook interface with no abstract methods and a shared NO_OP constant. NO_OP is an
 * anonymous implementation that adds no behaviour beyond its own private helpers. The interface
 * and the anonymous class each have a private static pair of helpers with different keys: one XORs
 * string characters according to their position, and the other XORs the bytes of an int. NO_OP is
 * an interface field, so it is implicitly public, static and final, and all code that names
 * Hook.NO_OP gets the same instance.
 */
package app.ui;

public interface Hook {

    /**
     * Created once when the interface is initialised.
     */
    Hook NO_OP = new Hook() {

        // These keys differ from those of the interface-level helpers below, so the two
        // decodeString methods give different output for the same input.
        private static String decodeString(String string) {
            StringBuilder sb = new StringBuilder();
            char[] arrayOfChar = string.toCharArray();
            for (int i = 0; i < arrayOfChar.length; i++) {
                switch (i % 4) {
                    case 0:
                        sb.append((char) (arrayOfChar[i] ^ 231781));
                        break;
                    case 1:
                        sb.append((char) (arrayOfChar[i] ^ 1480071520));
                        break;
                    case 2:
                        sb.append((char) (arrayOfChar[i] ^ -647438844));
                        break;
                    default:
                        // The long all-ones key complements the char, so a character at index 3
                        // has every bit flipped.
                        sb.append((char) (arrayOfChar[i] ^ 4294967295L));
                }
            }
            return sb.toString();
        }

        // Only the low byte of -838188965 survives the per-byte 255 masks.
        private static int decodeInt(int int_) {
            int[] arrayOfInt1 = new int[4];
            arrayOfInt1[3] = (255 & int_ >> 24);
            arrayOfInt1[2] = (255 & int_ >> 16);
            arrayOfInt1[1] = (255 & int_ >> 8);
            arrayOfInt1[0] = (int_ & 255);
            for (int i = 0; i < arrayOfInt1.length; i++) {
                arrayOfInt1[i] = (arrayOfInt1[i] ^ -838188965);
            }
            return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
        }
    };

    /**
     * Same position-based scheme as the nested helper but with its own three keys; index 3 and
     * every fourth index after it are complemented.
     */
    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 342245));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1509649058));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ 349329701));
                    break;
                default:
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }

    /**
     * Splits the int into bytes, XORs each byte with the constant's low byte, and rebuilds the int
     * low byte first.
     */
    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ 843252048);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }
}
