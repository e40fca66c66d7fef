/*
 * Sends each click on a view to SoftUpdateController.exitApp2 with that view. No state is held, so
 * the one shared instance can serve any number of views.
 */
package app.ui;

import android.view.View;

public final class DefaultClickListener implements View.OnClickListener {
    /**
     * Use this instance; the private constructor allows no other.
     */
    public static final DefaultClickListener INSTANCE = new DefaultClickListener();

    private DefaultClickListener() {}

    /**
     * Each char is XORed with a key picked by its index mod 4, or inverted at index 3; the char
     * cast keeps only the low 16 bits.
     */
    private static String decodeString(String value) {
        StringBuilder builder = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x53beb));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x59fbd726));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0x14fb6055));
                    break;
                default:
                    builder.append((char) (~chars[index]));
            }
        }
        return builder.toString();
    }

    private static int decodeInt(int value) {
        int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
        for (int index = 0; index < parts.length; index++) {
            parts[index] = parts[index] ^ 0x328c253c;
        }
        return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
    }

    @Override
    public final void onClick(View view) {
        SoftUpdateController.exitApp2(view);
    }
}
