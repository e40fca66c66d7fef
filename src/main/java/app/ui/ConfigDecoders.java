/*
 * Defines an interface holding only two private static helpers, which code outside the interface
 * cannot call: a character-wise XOR transform of a string and a byte-wise XOR transform of an int.
 */
package app.ui;

public interface ConfigDecoders {

    /**
     * The key is picked by index modulo 4; casting to char keeps the XOR's low 16 bits, and case 3
     * inverts all bits.
     */
    private static String decodeText(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
            case 0:
                builder.append((char) (cs[i] ^ 0x342ff));
                break;
            case 1:
                builder.append((char) (cs[i] ^ 0x581cd2c7));
                break;
            case 2:
                builder.append((char) (cs[i] ^ 0x1c324c4e));
                break;
            default:
                builder.append((char) ~cs[i]);
            }

        }

        return builder.toString();
    }

    /**
     * Each byte is XORed with the key's low byte and returned to its own position.
     */
    private static int unmixInt(int hash) {
        int b0 = (hash >> 24) & 0xff;
        int b1 = (hash >> 16) & 0xff;
        int b2 = (hash >> 8) & 0xff;
        int b3 = hash & 0xff;
        int[] intValues = new int[] { b3, b2, b1, b0 };
        for (int i = 0; i < intValues.length; ++i) {
            intValues[i] = intValues[i] ^ 0x95c6b5e1;
        }
        return (intValues[0] & 0xFF) | (intValues[1] & 0xFF) << 8 | (intValues[2] & 0xFF) << 16
                | (intValues[3] & 0xFF) << 24;
    }
}
