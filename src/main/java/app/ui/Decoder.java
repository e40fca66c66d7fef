/*
 * Declares a Decoder that can be reset and yields a value, and a nested TypedCodec that makes a
 * Decoder bound to a given value and reports its type. Both levels also hold private static
 * helpers that map ints and strings through fixed XOR keys, with different keys at each level.
 */
package app.ui;

public interface Decoder<T> {
    void reset();
    T getValue();

    /**
     * getType returns the Class object at runtime because the generic T is erased.
     */
    interface TypedCodec<T> {
        Decoder<T> withValue(T value);

        Class<T> getType();
        // XORs each byte of the value with the low byte of the key
        private static int decodeInt(int encoded) {
            int[] i = new int[4];
            i[3] = (encoded >> 24) & 0xFF;
            i[2] = (encoded >> 16) & 0xFF;
            i[1] = (encoded >> 8) & 0xFF;
            i[0] = (encoded & 0xFF);
            for(int ii = 0; ii < i.length; ++ii) {
                // Only the low byte of each result survives the 0xFF masks when the bytes are
                // packed again, so for byte 0x01 and key low byte 0xA4 the result is 0xA5.
                i[ii] = i[ii] ^ 0xD4EDB4A4;
            }
            // XOR is its own inverse, so calling decodeInt twice returns the original int.
            return (i[0] & 0xFF) | (i[1] & 0xFF) << 8 | (i[2] & 0xFF) << 16 | (i[3] & 0xFF) << 24;
        }
        // XORs characters with a key chosen by position, inverting every fourth one
        private static String decodeString(String str) {
            StringBuilder value = new StringBuilder();
            for (int i = 0, chars = str.toCharArray().length; i < chars; ++i) {
                char next = str.toCharArray()[i];
                switch (i % 4) {
                    case 0:
                        // The char cast keeps only the low 16 bits, so only 0x5A6A of this key
                        // takes effect.
                        next = (char) (next ^ 0x35A6A);
                        break;
                    case 1:
                        next = (char) (next ^ 0x581F8CFC);
                        break;
                    case 2:
                        next = (char) (next ^ 0x1F7F51F0);
                        break;
                    default:
                        // Each case is self-inverse and the position is unchanged, so applying
                        // decodeString twice restores the input, and an empty string yields an
                        // empty string.
                        next = (char) ~next;
                }
                value.append(next);
            }
            return value.toString();
        }
    }


    // XORs each byte of the value with the low byte of the key
    private static int decodeInt(int encoded) {
        int[] i = new int[4];
        i[3] = (encoded >> 24) & 0xFF;
        i[2] = (encoded >> 16) & 0xFF;
        i[1] = (encoded >> 8) & 0xFF;
        i[0] = (encoded & 0xFF);
        for(int ii = 0; ii < i.length; ++ii) {
            // The key differs from the nested copy, so the two decodeInt versions give different
            // results for the same input.
            i[ii] = i[ii] ^ 0x3DFC5B38;
        }
        return (i[0] & 0xFF) | (i[1] & 0xFF) << 8 | (i[2] & 0xFF) << 16 | (i[3] & 0xFF) << 24;
    }
    // XORs characters with a key chosen by position, inverting every fourth one
    private static String decodeString(String str) {
        StringBuilder value = new StringBuilder();
        for (int i = 0, chars = str.toCharArray().length; i < chars; ++i) {
            char next = str.toCharArray()[i];
            switch (i % 4) {
                case 0:
                    next = (char) (next ^ 0x41D7F);
                    break;
                case 1:
                    next = (char) (next ^ 0x5865FF3D);
                    break;
                case 2:
                    next = (char) (next ^ 0x781F2FBD);
                    break;
                default:
                    next = (char) ~next;
            }
            value.append(next);
        }
        return value.toString();
    }
}
