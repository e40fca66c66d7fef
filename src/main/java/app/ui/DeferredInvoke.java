/*
 * Wraps one call to ApiClient.fetch as a Runnable, so the call can be queued now and made later on
 * whatever thread runs it. The consumer, url and type are captured at construction and passed
 * unchanged on each run.
 */
package app.ui;

public final class DeferredInvoke implements Runnable {

    /**
     * XORs each of the four bytes with the lowest byte of k and reassembles them in their original
     * order.
     */
    private static int decodeInt(int encoded) {
        int k3 = (encoded >> 24) & 0xFF;
        int k2 = (encoded >> 16) & 0xFF;
        int k1 = (encoded >> 8) & 0xFF;
        int k0 = encoded & 0xFF;

        int[] parts = new int[]{k0, k1, k2, k3};
        int k = 0x672CE327;

        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i] ^ k;
        }

        return (parts[0] & 0xFF)
                | ((parts[1] & 0xFF) << 8)
                | ((parts[2] & 0xFF) << 16)
                | ((parts[3] & 0xFF) << 24);
    }

    /**
     * Position-keyed char mapping: XOR with a constant for indices 0 to 2 modulo 4, complement for
     * index 3.
     */
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x0001ECA9));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x567757DB));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xABF45F41));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }

        return result.toString();
    }

    private final ActionConsumer consumer;

    private final String url;

    /**
     * A raw Class, passed straight to ApiClient.fetch; nothing here ties it to what the consumer
     * accepts.
     */
    private final Class type;

    public DeferredInvoke(ActionConsumer consumer, String url, Class type) {
        this.consumer = consumer;

        this.url = url;

        this.type = type;
    }

    /**
     * Each call repeats the fetch with the same three arguments.
     */
    @Override
    public final void run() {
        ApiClient.fetch(consumer, url, type);
    }

}
