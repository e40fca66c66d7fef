/*
 * Adds nothing public of its own, only two private helpers. decode maps each character through an
 * XOR or a bitwise NOT chosen by its position, and scramble XORs the four bytes of an int.
 */
package app.ui;

public final class GenericTransitionOptions<TranscodeType> extends TransitionOptions<GenericTransitionOptions<TranscodeType>, TranscodeType> {

    // Reverses the per-position masking applied to embedded strings.
    private static String decode(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Position mod 4 picks the transform, so positions 0, 4 and 8 share one key, and
            // positions 3, 7 and 11 are complemented.
            switch (i % 4) {
                case 0:
                    // The cast to char keeps the low 16 bits of the result, so the higher bits of
                    // the key have no effect.
                    builder.append((char) (chars[i] ^ 0x4344b));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x587240c3));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x85d0e53a));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    // XORs each byte of the value with the low byte of a fixed mask.
    private static int scramble(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            // XOR with the same byte undoes itself, so applying scramble to its own result gives
            // back the input.
            bytes[i] ^= 0x6f7ac1f6;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

}
