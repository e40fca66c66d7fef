/*
 * Declares an interface whose only public member is the constant tableLock, an anonymous
 * implementation created once when the interface is initialized. The interface and that anonymous
 * class each carry their own private helpers that transform strings and ints with fixed XOR keys,
 * and each set is reachable only inside its declaring type.
 */
package app.ui;

public interface Defaults2 {
    /**
     * Implicitly public, static and final, so every use shares the one anonymous instance.
     */
    Defaults2 tableLock = new Defaults2() {
        // Visible only inside the anonymous class; position i is XORed with a key chosen by i % 4,
        // and every fourth character is complemented instead.
        private static String decodeString(String s) {
            StringBuilder b = new StringBuilder();
            char[] cc = s.toCharArray();
            for (int i = 0; i < cc.length; i++) {
                switch (i % 4) {
                    case 0:
                        b.append((char) (cc[i] ^ 0x290e5));
                        break;
                    case 1:
                        b.append((char) (cc[i] ^ 0x56b09f1d));
                        break;
                    case 2:
                        b.append((char) (cc[i] ^ 0x7bdeef61));
                        break;
                    default:
                        b.append((char) (~cc[i]));
                }
            }
            return b.toString();
        }

        // Splits the int into four bytes, XORs each with the low byte of the key (the 0xFF masks
        // discard the rest), and packs them back in the same order.
        private static int decodeInt(int i) {
            int[] ii = new int[4]; 
            ii[3] = ((i>>24) & 0xFF);
            ii[2] = ((i>>16) & 0xFF);
            ii[1] = ((i>>8) & 0xFF);
            ii[0] = (i & 0xFF);
            for (int j = 0; j < ii.length; j++) {
                ii[j] ^= 0x2c5eed79;
            }
            return (ii[0] & 0xFF) | (ii[1] & 0xFF) << 8 | (ii[2] & 0xFF) << 16 | (ii[3] & 0xFF) << 24;
        }
    };

    private static int decodeInt(int i) {
        int[] ii = new int[4]; 
        ii[3] = ((i>>24) & 0xFF);
        ii[2] = ((i>>16) & 0xFF);
        ii[1] = ((i>>8) & 0xFF);
        ii[0] = (i & 0xFF);
        for (int j = 0; j < ii.length; j++) {
            ii[j] ^= 0xff678d48;
        }
        return (ii[0] & 0xFF) | (ii[1] & 0xFF) << 8 | (ii[2] & 0xFF) << 16 | (ii[3] & 0xFF) << 24;
    }

    private static String decodeString(String s) {
        StringBuilder b = new StringBuilder();
        char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; i++) {
            switch (i % 4) {
                case 0:
                    b.append((char) (cc[i] ^ 0x2a661));
                    break;
                case 1:
                    b.append((char) (cc[i] ^ 0x56bc8388));
                    break;
                case 2:
                    b.append((char) (cc[i] ^ 0xac1745eb));
                    break;
                default:
                    b.append((char) (~cc[i]));
            }
        }
        return b.toString();
    }
}
