/*
 * Passes a received entity to CloudProvider.updateSoftInfo, along with the activity captured at
 * construction. The private helpers transform ints and strings by fixed masks.
 */
package app.ui;

import android.app.Activity;

import arm.model.soft.SoftInfo;

public final class ProviderSoftInfoAction implements ActionConsumer {

    private final Activity activity;

    private final CloudProvider provider;

    public ProviderSoftInfoAction(CloudProvider provider, Activity activity) {
        this.provider = provider;

        this.activity = activity;
    }

    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            // The case 2 key is a negative int, but the char cast keeps only its low 16 bits, just
            // as for the other keys.
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x000492EC));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x58904906));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xEF7233E3));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }

        return result.toString();
    }

    /**
     * k0 to k3 run from the lowest byte to the highest. XORing each with k and then masking leaves
     * every byte XORed with the low byte of k.
     */
    private static int decodeInt(int encoded) {
        int k3 = (encoded >> 24) & 0xFF;
        int k2 = (encoded >> 16) & 0xFF;
        int k1 = (encoded >> 8) & 0xFF;
        int k0 = encoded & 0xFF;

        int[] parts = new int[]{k0, k1, k2, k3};
        int k = 0x3092314E;

        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i] ^ k;
        }

        return (parts[0] & 0xFF)
                | ((parts[1] & 0xFF) << 8)
                | ((parts[2] & 0xFF) << 16)
                | ((parts[3] & 0xFF) << 24);
    }

    @Override
    public final void accept(Object entity) {
        // The cast throws ClassCastException for anything other than a SoftInfo. A null entity
        // passes the cast and reaches the provider as null.
        provider.updateSoftInfo(activity, (SoftInfo) entity);
    }

}
