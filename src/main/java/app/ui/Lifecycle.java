package app.ui;

/**
 * Implementers supply onStart, onStop and onDestroy. The private static helpers below are visible only
 * inside this interface and cannot be called or overridden by implementers.
 */
public interface Lifecycle {
  void onStart();

  void onStop();

  void onDestroy();

  // Unmasks the bytes of an int constant.
  private static int decodeInt(int value) {
    int[] bytes = new int[4];
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] ^= 0x8c5542f;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  // Decodes a masked string literal.
  private static String decodeString(String encoded) {
    StringBuilder builder = new StringBuilder();
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ 0x45f9a));
          break;
        case 1:
          builder.append((char) (chars[i] ^ 0x5880d02d));
          break;
        case 2:
          builder.append((char) (chars[i] ^ 0xba7286a6));
          break;
        default:
          builder.append((char) ~chars[i]);
          break;
      }
    }
    return builder.toString();
  }
}
