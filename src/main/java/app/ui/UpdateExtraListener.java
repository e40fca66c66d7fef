/*
 * Click listener that hands its captured SoftUpdate and the clicked view to the controller's
 * updateExtra. Private helpers XOR strings and ints with fixed keys.
 */
package app.ui;

import android.view.View;

import arm.model.soft.SoftUpdate;

public final class UpdateExtraListener implements View.OnClickListener {
    private final SoftUpdateController controller;
    private final SoftUpdate update;

    public UpdateExtraListener(SoftUpdateController controller, SoftUpdate softUpdate) {
        this.controller = controller;
        this.update = softUpdate;
    }

    @Override
    public final void onClick(View v) {
        this.controller.updateExtra(this.update, v);
    }
    /**
     * The masks come from the keys' low 16 bits, 0x18F1, 0x4EDF and 0xF76B, with a bitwise NOT at
     * every fourth position.
     */
    private static String decodeString(String s) {
        StringBuilder sb = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x318F1));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x580E4EDF));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0xE8B9F76B));
                    break;
                default:
                    sb.append((char) ~chars[i]);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Each byte is XORed with the key's low byte 0x55, so 0x000000FF becomes 0x555555AA.
     */
    private static int decodeInt(int i) {
        int[] bytes = {
            i & 0xFF,
            (i >> 8) & 0xFF,
            (i >> 16) & 0xFF,
            (i >> 24) & 0xFF
        };
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] ^= 0x8A58655;
        }
        return (bytes[0] & 0xFF) |
               ((bytes[1] & 0xFF) << 8) |
               ((bytes[2] & 0xFF) << 16) |
               ((bytes[3] & 0xFF) << 24);
    }
}
