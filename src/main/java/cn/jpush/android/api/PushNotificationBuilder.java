/*
 * Declares the contract for a notification builder: an implementation turns a message text and a
 * string-to-string extras map into an Android Notification, and getId reports its identifier. Two
 * private static helpers transform strings and ints with fixed keys.
 */
package cn.jpush.android.api;

import android.app.Notification;

import java.util.Map;

public interface PushNotificationBuilder {

    /**
     * Builds the result one char at a time. Chars whose index mod 4 is 0, 1 or 2 are XORed with
     * their own key, and the (char) cast keeps only each key's low 16 bits; every fourth char is
     * bitwise-complemented.
     */
    private static String decodeString(String input) {
        StringBuilder sb = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (chars[i] ^ 0x25949));
                    break;
                }

                case 1: {
                    sb.append((char) (chars[i] ^ 0x56a05f51));
                    break;
                }

                case 2: {
                    sb.append((char) (chars[i] ^ 0x4579f74e));
                    break;
                }

                default: {
                    sb.append((char) ~chars[i]);
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * Splits the int into four bytes and XORs each with the same key. Masking back to 8 bits means
     * only the key's low byte changes the reassembled value.
     */
    private static int decodeInt(int input) {
        int[] result = new int[4];

        result[3] = (input >> 24) & 0xff;
        result[2] = (input >> 16) & 0xff;
        result[1] = (input >> 8) & 0xff;
        result[0] = input & 0xff;

        for (int i = 0; i < result.length; i++) {
            result[i] = (result[i] ^ 0x1f1d94e4);
        }

        return (result[0] & 0xff) |
               ((result[1] & 0xff) << 8) |
               ((result[2] & 0xff) << 16) |
               ((result[3] & 0xff) << 24);
    }

    public Notification buildNotification(String message, Map<String, String> extras);

    public String getId();

}
