/*
 * Binds one SoftUpdate to a SoftUpdateController as a View click listener, so a tap forwards both
 * the update and the tapped view to onUpdateConfirm. Both references are fixed at construction, so
 * a given listener always confirms the same update.
 */
package app.ui;

import android.view.View;

import arm.model.soft.SoftUpdate;

public final class UpdateClickListener implements View.OnClickListener {

    /**
     * Holding this reference keeps the controller reachable for as long as any view keeps this
     * listener.
     */
    private final SoftUpdateController controller;

    private final SoftUpdate update;

    public UpdateClickListener(SoftUpdateController controller, SoftUpdate update) {
        this.controller = controller;

        this.update = update;
    }

    /**
     * XORs each of the four bytes with k and reassembles them; only the lowest byte of k survives
     * the masks.
     */
    private static int decodeInt(int encoded) {
        int k3 = (encoded >> 24) & 0xFF;
        int k2 = (encoded >> 16) & 0xFF;
        int k1 = (encoded >> 8) & 0xFF;
        int k0 = encoded & 0xFF;

        int[] parts = new int[]{k0, k1, k2, k3};
        int k = 0x70EAEC42;

        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i] ^ k;
        }

        return (parts[0] & 0xFF)
                | ((parts[1] & 0xFF) << 8)
                | ((parts[2] & 0xFF) << 16)
                | ((parts[3] & 0xFF) << 24);
    }

    /**
     * Maps chars by index modulo 4: XOR with a constant at indices 0 to 2, bitwise complement at
     * index 3.
     */
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x0003FDB3));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x58625808));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x50B14C74));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }

        return result.toString();
    }

    /**
     * Runs on the thread that delivers the click, which for Android views is the main thread, so
     * onUpdateConfirm runs there too.
     */
    @Override
    public final void onClick(View view) {
        controller.onUpdateConfirm(update, view);
    }

}
