/*
 * Pairs a Callback with an expiry value in milliseconds as an immutable listener record; both
 * fields are public, final and set once in the constructor. The nested Callback interface declares
 * only private static helpers and no abstract methods, so an implementation needs to define
 * nothing. Each level carries its own copies of the XOR helpers with separate keys.
 */
package app.ui;

public class LeasedCallback implements CallbackRegistry.LifecycleListener {
  /**
   * Stored exactly as passed, with no range check, so zero or negative values are kept unchanged.
   */
  public final long expiryMillis;
  public final Callback callback;

  /**
   * Assignment order does not matter, because neither field depends on the other.
   */
  public LeasedCallback(Callback callback, long expiryMillis) {
    this.expiryMillis = expiryMillis;
    this.callback = callback;
  }

  // Unmasks the bytes of an int constant.
  private static int decodeInt(int value) {
    int[] bytes = new int[4];
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;
    for (int i = 0; i < bytes.length; i++) {
      // The return's & 0xff masks keep only the low byte of this key for every byte.
      bytes[i] ^= 0x63ea4e2a;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  // Decodes a masked string literal.
  private static String decodeString(String encoded) {
    StringBuilder builder = new StringBuilder();
    char[] chars = encoded.toCharArray();
    // Positions cycle by index modulo 4 through three XOR keys and a complement; an empty input
    // yields an empty string.
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ 0x2d8ab));
          break;
        case 1:
          builder.append((char) (chars[i] ^ 0x56cbf40c));
          break;
        case 2:
          builder.append((char) (chars[i] ^ 0xe234193e));
          break;
        default:
          builder.append((char) ~chars[i]);
          break;
      }
    }
    return builder.toString();
  }

  /**
   * Private static interface methods cannot be called by implementers or through the interface
   * from outside, so this type exposes no behaviour of its own.
   */
  public interface Callback {
    // Unmasks the bytes of an int constant.
    private static int decodeInt(int value) {
      int[] bytes = new int[4];
      bytes[3] = value >> 24 & 0xff;
      bytes[2] = value >> 16 & 0xff;
      bytes[1] = value >> 8 & 0xff;
      bytes[0] = value & 0xff;
      for (int i = 0; i < bytes.length; i++) {
        // Only the key's low byte affects the result once each byte is masked with 0xff.
        bytes[i] ^= 0xa3e14f0a;
      }
      return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes a masked string literal.
    private static String decodeString(String encoded) {
      StringBuilder builder = new StringBuilder();
      char[] chars = encoded.toCharArray();
      // Same four-step cycle as the outer class's decoder, but with this interface's own keys.
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0:
            builder.append((char) (chars[i] ^ 0x33ecc));
            break;
          case 1:
            builder.append((char) (chars[i] ^ 0x581c5aff));
            break;
          case 2:
            builder.append((char) (chars[i] ^ 0x1c07ee87));
            break;
          default:
            builder.append((char) ~chars[i]);
            break;
        }
      }
      return builder.toString();
    }
  }
}
