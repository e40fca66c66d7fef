/*
 * Declares a callback that receives a result code together with an alias and a set of tags. Two
 * private static helpers transform ints and strings by fixed XOR keys.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * XORs each of the four bytes with the key and masks it back to 8 bits, so only the key's low
     * byte affects the reassembled int.
     */
    private static int decodeInt(int input) {
        int[] result = new int[4];

        result[3] = (input >> 24) & 0xff;
        result[2] = (input >> 16) & 0xff;
        result[1] = (input >> 8) & 0xff;
        result[0] = input & 0xff;

        for (int i = 0; i < result.length; i++) {
            result[i] = (result[i] ^ 0x3312beba);
        }

        return (result[0] & 0xff) |
               ((result[1] & 0xff) << 8) |
               ((result[2] & 0xff) << 16) |
               ((result[3] & 0xff) << 24);
    }

    /**
     * Chars at index mod 4 of 0, 1 and 2 are XORed with separate keys, truncated to 16 bits by the
     * cast; every fourth char is bitwise-complemented instead.
     */
    private static String decodeString(String input) {
        StringBuilder sb = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (chars[i] ^ 0x2f457));
                    break;
                }

                case 1: {
                    sb.append((char) (chars[i] ^ 0x56d8b20c));
                    break;
                }

                case 2: {
                    sb.append((char) (chars[i] ^ 0x13e6bed0));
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
     * Implementations receive the outcome code along with the alias and tag set it relates to.
     */
    public void gotResult(int code, String alias, Set<String> tags);
}
