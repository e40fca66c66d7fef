package app.ui;

public interface ResourceFilter {
    // Decodes an obfuscated string by XOR-ing each char with a key chosen by its position.
    private static String decodeString(String args) {
        StringBuilder result = new StringBuilder();
        char[] chars = args.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // The cast to char keeps only the low 16 bits of each key, so only those bits
                    // matter; every fourth char is complemented instead of XOR-ed.
                    result.append((char) (chars[i] ^ 0x3ba7a));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x58477e83));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xe5cb904));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }
        return result.toString();
    }

    // Decodes an obfuscated int by XOR-ing each of its bytes with a fixed key.
    private static int decodeInt(int args) {
        int[] result = new int[4];
        // Masking each shifted byte with 0xFF drops the sign extension of >>, so negative inputs
        // split the same way.
        result[3] = (args >> 24) & 0xFF;
        result[2] = (args >> 16) & 0xFF;
        result[1] = (args >> 8) & 0xFF;
        result[0] = args & 0xFF;
        for (int i = 0; i < result.length; i++) {
            result[i] = result[i] ^ 0x2ccdfbb4;
        }
        return (result[0] & 0xFF) | ((result[1] & 0xFF) << 8) | ((result[2] & 0xFF) << 16) | ((result[3] & 0xFF) << 24);
    }

    boolean accepts(Object obj);
}
