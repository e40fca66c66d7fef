/*
 * Declares the callbacks of a nested-scroll exchange between a scrolling target view and the
 * object implementing this interface: a start check, acceptance, pre-scroll and scroll steps,
 * pre-fling and fling, and stop. The boolean start and fling methods let an implementer accept or
 * claim the gesture, and the others carry distances or end it. Private static helpers inside an
 * interface need Java 9 or later.
 */
package app.ui;

import android.view.View;

public interface NestedScrollHandler {

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    boolean onStartNestedScroll(View child, View target, int axes);

    boolean onNestedPreFling(View target, float velocityX, float velocityY);

    void onNestedScrollAccepted(View child, View target, int axes);

    void onStopNestedScroll(View target);

    boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

    /**
     * Breaks the int into four little-endian bytes, XORs each with the constant's low byte and
     * joins them again.
     */
    private static int decodeKey(int paramString) {
        byte[] abc = new byte[]{(byte) (paramString & 0xff), (byte) ((paramString >> 8) & 0xff),
                (byte) ((paramString >> 16) & 0xff), (byte) ((paramString >> 24) & 0xff),
        };
        for (int i = 0; i < abc.length; i++)
            abc[i] ^= 0x70F4EF99;
        return (abc[0] & 0xff) | ((abc[1] & 0xff) << 8) |
                ((abc[2] & 0xff) << 16) | ((abc[3] & 0xff) << 24);

    }

    /**
     * Position modulo 4 chooses an XOR with one of three constants or a complement for every
     * fourth char.
     */
    private static String decodeText(String paramString) {
        StringBuilder localStringBuilder = new StringBuilder();
        char[] ace = paramString.toCharArray();
        for (int i = 0; i < ace.length; i++) {
            switch (i % 4) {
                case 0x000000: {
                    localStringBuilder.append((char) (ace[i] ^ 0x0004A899));
                    break;
                }
                case 0x000001: {
                    localStringBuilder.append((char) (ace[i] ^ 0x59C46D00));
                    break;
                }
                case 0x000002: {
                    localStringBuilder.append((char) (ace[i] ^ 0x6BE0C646));
                    break;
                }
                default: {
                    localStringBuilder.append((char) (~ace[i]));
                }
            }
        }
        return localStringBuilder.toString();
    }

}
