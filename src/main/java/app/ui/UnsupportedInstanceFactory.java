/*
 * An InstanceFactory whose instantiate always throws UnsupportedOperationException naming the
 * requested class. Two private helpers XOR characters and bytes with fixed keys.
 */
package app.ui;

/**
 * An {@link InstanceFactory} that cannot instantiate any class.
 */
public class UnsupportedInstanceFactory extends InstanceFactory {
    /**
     * Each character is masked by its position mod 4. It is XORed with a key cut to 16 bits by the
     * cast, or bitwise inverted at every fourth position.
     */
    private static String decryptString(String encrypted) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encrypted.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x379ba));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x582cbbf9));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x527a2807));
                    break;
                default:
                    builder.append((char) (~chars[i]));
            }
        }
        return builder.toString();
    }

    /**
     * Only KEY's low byte, 0x65, reaches each result byte after the & 0xFF, so an input of 0 gives
     * 0x65656565.
     */
    private static int decryptInt(int encrypted) {
        final int KEY = 0xd1b44965;
        int[] bytes = new int[4];
        bytes[3] = (encrypted >> 24) & 0xFF;
        bytes[2] = (encrypted >> 16) & 0xFF;
        bytes[1] = (encrypted >> 8) & 0xFF;
        bytes[0] = encrypted & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ KEY;
        }
        int result = bytes[0] & 0xFF;
        result |= (bytes[1] & 0xFF) << 8;
        result |= (bytes[2] & 0xFF) << 16;
        result |= (bytes[3] & 0xFF) << 24;
        return result;
    }

    @Override
    public <T> T instantiate(Class<T> cls) {
        // intern() returns the pooled copy of the decoded text. cls is appended through string
        // concatenation, so a null cls adds the word null rather than failing.
        throw new UnsupportedOperationException(decryptString("").intern() + cls);
    }
}
