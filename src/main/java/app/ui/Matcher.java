/*
 * Declares two tests: one against a Class and one against a raw Predicate. Private static helpers
 * for ints and strings sit beside them.
 */
package app.ui;

import java.util.function.Predicate;

/**
 * Tests a {@link Predicate} or a class.
 */
public interface Matcher {
  boolean matchesType(Class<?> targetType);
  boolean matches(Predicate predicate);

  /**
   * Byte 0 is the lowest 8 bits both when the int is split and when it is reassembled, so each
   * byte is transformed in place.
   */
  private static int decodeInt(int num) {
    int[] nums = new int[4];
    nums[3] = (num >>> 24) & 0xFF;
    nums[2] = (num >>> 16) & 0xFF;
    nums[1] = (num >>> 8) & 0xFF;
    nums[0] = num & 0xFF;

    for(int i = 0; i < nums.length; i++) {
        nums[i] = nums[i] ^ 0x6315860e;
    }

    return (nums[0] & 0xFF) | ((nums[1] & 0xFF) << 8) | ((nums[2] & 0xFF) << 16) | ((nums[3] & 0xFF) << 24);
}

/**
 * Characters at positions 0, 1 and 2 mod 4 are each XORed with their own constant, while position
 * 3 is complemented.
 */
private static String decodeString(String str) {
    StringBuilder sb = new StringBuilder();

    char[] chars = str.toCharArray();
    for(int i = 0; i < chars.length; i++) {
        switch(i % 4) {
            case 0:
                sb.append((char) (chars[i] ^ 0x3ec74));
                break;
            case 1:
                sb.append((char) (chars[i] ^ 0x5856eb99));
                break;
            case 2:
                sb.append((char) (chars[i] ^ 0x43517faf));
                break;
            default:
                sb.append((char) ~chars[i]);
                break;
        }
    }

    return sb.toString();
}
}
