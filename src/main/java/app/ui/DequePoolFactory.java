/*
 * Supplies a new, empty ArrayDeque on each get() through the raw Supplier interface; private
 * static helpers reverse fixed XOR masks on characters and int bytes.
 */
package app.ui;

import java.util.ArrayDeque;
import java.util.function.Supplier;

public class DequePoolFactory implements Supplier {
  /**
   * The provider argument is neither stored nor used, so every instance behaves identically.
   */
  public DequePoolFactory(ConstructorFactory provider) {}

  @Override
  public Object get() {
    // As a raw Supplier, callers receive the deque typed only as Object and must cast it
    // themselves.
    return new ArrayDeque<>();
  }

  // Decodes a masked string literal.
  private static String decodeString(String encoded) {
    StringBuilder builder = new StringBuilder();
    char[] chars = encoded.toCharArray();
    // Index modulo 4 picks the transform: XOR with one of three keys, or the complement at
    // position 3.
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ 0x3db9b));
          break;
        case 1:
          builder.append((char) (chars[i] ^ 0x5854bfce));
          break;
        case 2:
          builder.append((char) (chars[i] ^ 0x1d840470));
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
      // Only the key's low byte survives the final & 0xff, so every byte is flipped by that same
      // mask.
      bytes[i] ^= 0x8d9c4c76;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }
}
