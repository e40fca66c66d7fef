package app.ui;

public interface ResourceTransformer extends Lifecycle {
    // Decodes an obfuscated string by XOR-ing each char with a key chosen by its position.
    private static String decodeString(String args) {
        StringBuilder result = new StringBuilder();
        char[] chars = args.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // Only the low 16 bits of each key reach the char and the keys repeat every
                    // four chars, so running this on its own output gives back the input.
                    result.append((char) (chars[i] ^ 0x32813));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x58101c41));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xea8a1a32));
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
        result[3] = (args >> 24) & 0xFF;
        result[2] = (args >> 16) & 0xFF;
        result[1] = (args >> 8) & 0xFF;
        result[0] = args & 0xFF;
        for (int i = 0; i < result.length; i++) {
            // Each slot is masked back to one byte on return, so only the key's low byte 0xAA
            // acts, e.g. an input of 0 gives 0xAAAAAAAA.
            result[i] = result[i] ^ 0x933035aa;
        }
        return (result[0] & 0xFF) | ((result[1] & 0xFF) << 8) | ((result[2] & 0xFF) << 16) | ((result[3] & 0xFF) << 24);
    }

    /**
     * Its helpers use keys that differ from the outer interface's, so a value made for one does
     * not come back right through the other.
     */
    public interface Codec {
        // Decodes an obfuscated int by XOR-ing each of its bytes with a fixed key.
        private static int decodeInt(int args) {
            int[] result = new int[4];
            result[3] = (args >> 24) & 0xFF;
            result[2] = (args >> 16) & 0xFF;
            result[1] = (args >> 8) & 0xFF;
            result[0] = args & 0xFF;
            for (int i = 0; i < result.length; i++) {
                // Only the low byte 0x90 survives the final masking, so an input of 0x90909090
                // comes back as 0.
                result[i] = result[i] ^ 0x75d06190;
            }
            return (result[0] & 0xFF) | ((result[1] & 0xFF) << 8) | ((result[2] & 0xFF) << 16) | ((result[3] & 0xFF) << 24);
        }

        // Decodes an obfuscated string by XOR-ing each char with a key chosen by its position.
        private static String decodeString(String args) {
            StringBuilder result = new StringBuilder();
            char[] chars = args.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        result.append((char) (chars[i] ^ 0x3ab16));
                        break;
                    case 1:
                        result.append((char) (chars[i] ^ 0x5845b04c));
                        break;
                    case 2:
                        result.append((char) (chars[i] ^ 0xe8b6c979));
                        break;
                    default:
                        result.append((char) (~chars[i]));
                        break;
                }
            }
            return result.toString();
        }
    }
}
