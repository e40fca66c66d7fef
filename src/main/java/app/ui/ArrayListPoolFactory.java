/*
 * Hands out a new, empty ArrayList each time the pool factory's create() is called; the two
 * private static helpers reverse fixed XOR masks on characters and on int bytes.
 */
package app.ui;

import java.util.ArrayList;

public class ArrayListPoolFactory implements ObjectPools.ObjectPoolFactory {
  @Override
  public Object create() {
    // Each call builds a distinct list, so no two callers share an instance obtained here.
    return new ArrayList<>();
  }

  // Decodes a masked string literal.
  private static String decodeString(String encoded) {
    StringBuilder builder = new StringBuilder();
    char[] chars = encoded.toCharArray();
    // The transform cycles by index modulo 4: positions 0 to 2 XOR with fixed keys and position 3
    // takes the bitwise complement. The char cast keeps only the low 16 bits of each result.
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ 0x5691e));
          break;
        case 1:
          builder.append((char) (chars[i] ^ 0x5a0a76ba));
          break;
        case 2:
          builder.append((char) (chars[i] ^ 0xa08b8bf7));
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
      // The & 0xff on return keeps only the key's low byte, so all four bytes flip by one
      // eight-bit mask.
      bytes[i] ^= 0x62ebbacd;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

}
