/*
 * Combines RegistersComponents and ConfigModule into one interface without adding abstract
 * methods. Its own members are only two private static helpers that rework strings and ints.
 */
package app.ui;

/**
 * Deprecated combination of {@link RegistersComponents} and {@link ConfigModule}.
 */
@Deprecated
public interface LegacyConfigModule extends RegistersComponents, ConfigModule {
  private static String decodeString(String str) {
    StringBuilder sb = new StringBuilder();

    char[] chars = str.toCharArray();
    for(int i = 0; i < chars.length; i++) {
        switch(i % 4) {
            case 0:
                sb.append((char) (chars[i] ^ 0x5ed00));
                break;
            case 1:
                sb.append((char) (chars[i] ^ 0x5a3686bd));
                break;
            case 2:
                sb.append((char) (chars[i] ^ 0x3d7a0a89));
                break;
            default:
                sb.append((char) ~chars[i]);
                break;
        }
    }

    return sb.toString();
}

/**
 * Splits the int into four bytes and XORs each with the same constant. Each result is masked back
 * to 8 bits when reassembled, so only the constant's lowest byte changes the output.
 */
private static int decodeInt(int num) {
    int[] nums = new int[4];
    nums[3] = (num >>> 24) & 0xFF;
    nums[2] = (num >>> 16) & 0xFF;
    nums[1] = (num >>> 8) & 0xFF;
    nums[0] = num & 0xFF;

    for(int i = 0; i < nums.length; i++) {
        nums[i] = nums[i] ^ 0x6320d7b0;
    }

    return (nums[0] & 0xFF) | ((nums[1] & 0xFF) << 8) | ((nums[2] & 0xFF) << 16) | ((nums[3] & 0xFF) << 24);
}
}
