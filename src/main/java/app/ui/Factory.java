/*
 * Declares one abstract method, create, which takes a Key and a TypeToken and returns a Serializer
 * with the same type parameter. Private static helpers that rework strings and ints sit beside it.
 */
package app.ui;

public interface Factory {
  /**
   * Each char is XORed with a constant picked by its index modulo 4, or complemented when the
   * index is 3 mod 4. The cast to char keeps only the low 16 bits.
   */
  private static String decodeString(String str) {
    StringBuilder sb = new StringBuilder();

    char[] chars = str.toCharArray();
    for(int i = 0; i < chars.length; i++) {
        switch(i % 4) {
            case 0:
                sb.append((char) (chars[i] ^ 0x228a1));
                break;
            case 1:
                sb.append((char) (chars[i] ^ 0x56914ce2));
                break;
            case 2:
                sb.append((char) (chars[i] ^ 0x10a2c44b));
                break;
            default:
                sb.append((char) ~chars[i]);
                break;
        }
    }

    return sb.toString();
}

private static int decodeInt(int num) {
    int[] nums = new int[4];
    nums[3] = (num >>> 24) & 0xFF;
    nums[2] = (num >>> 16) & 0xFF;
    nums[1] = (num >>> 8) & 0xFF;
    nums[0] = num & 0xFF;

    for(int i = 0; i < nums.length; i++) {
        nums[i] = nums[i] ^ 0x69727009;
    }

    return (nums[0] & 0xFF) | ((nums[1] & 0xFF) << 8) | ((nums[2] & 0xFF) << 16) | ((nums[3] & 0xFF) << 24);
}
<T> Serializer<T> create(Key lookup, TypeToken<T> type);
}
