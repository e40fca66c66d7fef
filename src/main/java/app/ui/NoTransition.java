/*
 * Provides a shared transition instance and a shared TransitionListener, both created once when
 * the class loads. Alongside them sit private helpers that map ints and strings to other ints and
 * strings through fixed XOR masks.
 */
package app.ui;

public class NoTransition<R> implements Transition<R> {
  /**
   * Shared {@link NoTransition} instance.
   */
  public static final NoTransition<?> instance = new NoTransition<>();

  /**
   * Shared {@link DefaultProvider} instance.
   */
  public static final TransitionListener<?> provider = new DefaultProvider<>();

  /**
   * A {@link TransitionListener} implementation with no members of its own.
   *
   * @see #provider
   */
  public static class DefaultProvider<R> implements TransitionListener<R> {
    /**
     * Each byte is masked back to 8 bits after the XOR, so this equals XORing num with the key's
     * low byte copied into all four bytes. Calling it twice on a value returns the original.
     */
    private static int decodeInt(int num) {
        int[] nums = new int[4];
        nums[3] = (num >>> 24) & 0xFF;
        nums[2] = (num >>> 16) & 0xFF;
        nums[1] = (num >>> 8) & 0xFF;
        nums[0] = num & 0xFF;

        for(int i = 0; i < nums.length; i++) {
            nums[i] = nums[i] ^ 0xd0382566;
        }

        return (nums[0] & 0xFF) | ((nums[1] & 0xFF) << 8) | ((nums[2] & 0xFF) << 16) | ((nums[3] & 0xFF) << 24);
    }

    /**
     * Each char is XORed with the key for its position mod 4, and the char cast keeps only the low
     * 16 bits. Position 3 is inverted, which is an XOR with 0xFFFF.
     */
    private static String decodeString(String str) {
        StringBuilder sb = new StringBuilder();

        char[] chars = str.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            switch(i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x2fc7c));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x56d99e52));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0x15639acd));
                    break;
                default:
                    sb.append((char) ~chars[i]);
                    break;
            }
        }

        return sb.toString();
    }
  }

  /**
   * Uses the same scheme as the nested helper with different keys. The output always has the
   * input's length, and an empty input gives an empty string.
   */
  private static String decodeString(String str) {
    StringBuilder sb = new StringBuilder();

    char[] chars = str.toCharArray();
    for(int i = 0; i < chars.length; i++) {
        switch(i % 4) {
            case 0:
                sb.append((char) (chars[i] ^ 0x281a9));
                break;
            case 1:
                sb.append((char) (chars[i] ^ 0x56aed162));
                break;
            case 2:
                sb.append((char) (chars[i] ^ 0x78e6db64));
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
        nums[i] = nums[i] ^ 0x976f4fb9;
    }

    return (nums[0] & 0xFF) | ((nums[1] & 0xFF) << 8) | ((nums[2] & 0xFF) << 16) | ((nums[3] & 0xFF) << 24);
}
}
