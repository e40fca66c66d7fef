/*
 * Represents JSON null as an element where every JsonNull compares equal and hashes alike. Two
 * private helpers transform values: decodeString works by character position, and decodeInt works
 * by byte.
 */
package app.ui;

/**
 * INSTANCE is the intended value. The constructor stays public, so other instances can still be
 * created.
 */
public final class JsonNull extends JsonElement {

  public static final JsonNull INSTANCE = new JsonNull();

  @Deprecated
  public JsonNull() {}

  @Override
  public boolean equals(Object o) {
    // Equality goes by type, so a JsonNull made with the deprecated constructor still equals
    // INSTANCE.
    return this == o || (o instanceof JsonNull);
  }

  @Override
  public int hashCode() {
    // Hashing the class object gives every instance the same hash, which matches equals.
    return JsonNull.class.hashCode();
  }

  // Decodes a masked string literal.
  private static String decodeString(String encoded) {
    StringBuilder builder = new StringBuilder();
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      // Positions 0, 1 and 2 mod 4 are XORed with their own key and cut to 16 bits by the cast,
      // and position 3 is complemented.
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ 0x2a56b));
          break;
        case 1:
          builder.append((char) (chars[i] ^ 0x56bc7b6f));
          break;
        case 2:
          builder.append((char) (chars[i] ^ 0xac160af1));
          break;
        default:
          builder.append((char) ~chars[i]);
          break;
      }
    }
    return builder.toString();
  }

  // Unmasks the bytes of an int constant.
  private static int decodeInt(int value) {
    int[] bytes = new int[4];
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;
    for (int i = 0; i < bytes.length; i++) {
      // The & 0xff on return keeps one byte per slot, so applying decodeInt twice returns the
      // input.
      bytes[i] ^= 0x600056ee;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }
}
