/*
 * Supplies JPush-backed notification managers: each create call builds a new
 * JPushNotificationManager for the given context. JPush itself is initialized only by the first
 * such instance, because that class guards init with a static flag. The private helpers reverse a
 * per-index XOR scheme on ints and strings.
 */
package com.velmenex.mobile;

import android.content.Context;

public class JPushNotificationManagerFactory extends NotificationManagerFactory {
    /**
     * Each of the four bytes is XORed with the constant and masked to 8 bits, so only the
     * constant's low byte affects the result.
     */
    private static int decodeInt(int i) {
        int[] is = new int[4];
        is[3] = i >> 24 & 0xff;
        is[2] = i >> 16 & 0xff;
        is[1] = i >> 8 & 0xff;
        is[0] = i & 0xff;
        for (int j = 0; j < is.length; j++) {
            is[j] ^= 0x89aabfd8;
        }
        return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
    }

    /**
     * Chars at index mod 4 equal to 0, 1 or 2 are XORed with their own constant, and the rest are
     * complemented. The result has the same length as the input.
     */
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x445fa));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x587dffe9));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0xb7232420));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public NotificationManager create(Context ctx) {
        // A new manager is built per call; no instance is cached here.
        return new JPushNotificationManager(ctx);
    }
}
