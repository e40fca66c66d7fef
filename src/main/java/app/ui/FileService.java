package app.ui;

public class FileService {
    // XORs each character with a key picked by its position; every fourth one is inverted.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; ++i) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x3e9ba));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5856827f));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x43289a04));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }

        return builder.toString();
    }

    // XORs each byte of the value with the low byte of a fixed key.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;

        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] ^= 0x2ff0c3a0;
        }

        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }
}
