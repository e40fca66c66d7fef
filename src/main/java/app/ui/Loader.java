/*
 * Defines a typed loader contract: a loader reports the Class of values it produces and accepts
 * load requests carrying a Priority and a LoadCallback. It also exposes start and stop hooks and a
 * factory for LoaderState. Results come back through the callback's onResult or onError rather
 * than a return value, so a load may complete after load returns. Because the callback is typed
 * with ? super T, a callback written for a supertype of T can receive the results.
 */
package app.ui;

public interface Loader<T> {

    /**
     * XORs each of the four bytes with k; masking to 8 bits leaves only the lowest byte of k in
     * effect.
     */
    private static int decodeInt(int encoded) {
        int k3 = (encoded >> 24) & 0xFF;
        int k2 = (encoded >> 16) & 0xFF;
        int k1 = (encoded >> 8) & 0xFF;
        int k0 = encoded & 0xFF;

        int[] parts = new int[]{k0, k1, k2, k3};
        int k = 0xD4257BCA;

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
                    result.append((char) (chars[i] ^ 0x0004290E));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x5870E7A8));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x842B00FF));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }

        return result.toString();
    }

    /**
     * As a member of an interface it is implicitly public and static, so a callback can be created
     * without any Loader instance.
     */
    interface LoadCallback<T> {

        private static int decodeInt(int encoded) {
            int k3 = (encoded >> 24) & 0xFF;
            int k2 = (encoded >> 16) & 0xFF;
            int k1 = (encoded >> 8) & 0xFF;
            int k0 = encoded & 0xFF;

            int[] parts = new int[]{k0, k1, k2, k3};
            int k = 0xD2DAB2A2;

            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i] ^ k;
            }

            return (parts[0] & 0xFF)
                    | ((parts[1] & 0xFF) << 8)
                    | ((parts[2] & 0xFF) << 16)
                    | ((parts[3] & 0xFF) << 24);
        }

        private static String decodeString(String encoded) {
            StringBuilder result = new StringBuilder();
            char[] chars = encoded.toCharArray();

            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        result.append((char) (chars[i] ^ 0x00019213));
                        break;
                    case 1:
                        result.append((char) (chars[i] ^ 0x56597584));
                        break;
                    case 2:
                        result.append((char) (chars[i] ^ 0xECA62E1E));
                        break;
                    default:
                        result.append((char) (~chars[i]));
                        break;
                }
            }

            return result.toString();
        }

        /**
         * Takes Exception, so both checked and unchecked failures can be reported through this
         * single path.
         */
        void onError(Exception e);

        void onResult(T result);

    }

    /**
     * Gives callers the produced type at runtime, since T itself is erased.
     */
    Class<T> getType();

    /**
     * The signature leaves open whether onResult and onError are exclusive and on which thread
     * they run.
     */
    void load(Priority request, LoadCallback<? super T> callback);

    void start();

    void stop();

    LoaderState createState();

}
