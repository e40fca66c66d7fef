/*
 * Declares one operation that reads a DataValue or fails with ApkCheckException, alongside private
 * static helpers that implementers can neither see nor call.
 */
package unnamed;

public interface DataValueReader {
    /**
     * Read a data value.
     *
     * @throws ApkCheckException if the value cannot be read.
     */
    DataValue readDataValue() throws ApkCheckException;

    /**
     * Only the key's lowest byte, 0x49, survives the masking, so each byte of val is XORed with
     * 0x49 and 0 maps to 0x49494949.
     */
    private static int xorInt(final int val) {
        final int key = 0x6be0cd49;
        final int[] bytes = new int[4];

        bytes[3] = (val >> 24) & 0xFF;
        bytes[2] = (val >> 16) & 0xFF;
        bytes[1] = (val >> 8) & 0xFF;
        bytes[0] = val & 0xFF;

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ key;
        }

        return (bytes[0] & 0xFF)
                | (bytes[1] & 0xFF) << 8
                | (bytes[2] & 0xFF) << 16
                | (bytes[3] & 0xFF) << 24;
    }

    /**
     * Characters at positions 0 to 2 of each group of four are XORed with the low 16 bits of a
     * key, and the fourth is complemented; calling it twice returns the input.
     */
    private static String xorString(String val) {
        StringBuilder builder = new StringBuilder();
        char[] characters = val.toCharArray();
        for (int i = 0; i < characters.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (characters[i] ^ 0x1d066));
                    break;
                case 1:
                    builder.append((char) (characters[i] ^ 0x566a441e));
                    break;
                case 2:
                    builder.append((char) (characters[i] ^ 0x2341c8c1));
                    break;
                default:
                    builder.append((char) ~characters[i]);
                    break;
            }
        }
        return builder.toString();
    }
}
