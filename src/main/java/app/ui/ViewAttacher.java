/*
 * Declares one operation that attaches to a FragmentHost and reports through an
 * AttachHelper.Callback. Since attach is its only abstract method, the interface can be
 * implemented as a lambda.
 */
package app.ui;

public interface ViewAttacher {

    /**
     * XORs each byte of the int with the lowest byte of k and reassembles them in their original
     * order.
     */
    private static int decodeInt(int encoded) {
        int k3 = (encoded >> 24) & 0xFF;
        int k2 = (encoded >> 16) & 0xFF;
        int k1 = (encoded >> 8) & 0xFF;
        int k0 = encoded & 0xFF;

        int[] parts = new int[]{k0, k1, k2, k3};
        int k = 0x636B5D83;

        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i] ^ k;
        }

        return (parts[0] & 0xFF)
                | ((parts[1] & 0xFF) << 8)
                | ((parts[2] & 0xFF) << 16)
                | ((parts[3] & 0xFF) << 24);
    }

    /**
     * Maps chars by index modulo 4: XOR with a constant at indices 0 to 2, complement at index 3.
     */
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x00033672));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x581B6E06));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x1A8B0B32));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }

        return result.toString();
    }

    /**
     * Host and callback are supplied on each call rather than stored by the interface, so one
     * implementation can serve several hosts.
     */
    void attach(FragmentHost fragmentHost, AttachHelper.Callback callback);

}
