/*
 * Wraps a File as a Resource. The constructor passes the argument through a precondition check
 * before storing it. get() returns that same instance and getResourceClass() reports its runtime
 * class. getSize() reports a fixed size of 1, and recycle() releases nothing, so the file stays
 * usable after recycling.
 */
package app.ui;

import java.io.File;

public class FileDataSource implements Resource {
  /**
   * Declared as Object, but the only assignment is the constructor's File parameter.
   */
  public final Object file;

  public FileDataSource(File file) {
    // The message is decoded at runtime and interned before the check runs; the field is set only
    // after the call returns.
    Preconditions.checkNotNull(file, decodeString("\ufcdd\u9eb4\u9eaf\uff8a\ufcf1\u9ea3\u9ea6\uff8b\ufcbc\u9eab\u9ebd\uff8c\ufce8\u9ee6\u9ea6\uff90\ufce8\u9ee6\u9eaa\uff9a\ufcbc\u9ea8\u9ebd\uff93\ufcf0")
        .intern());
    this.file = file;
  }

  @Override
  public Class getResourceClass() {
    // The result is the stored object's runtime class rather than File.class, so a File subclass
    // is reported as that subclass.
    return file.getClass();
  }

  @Override
  public final Object get() {
    return file;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }

  @Override
  public final int getSize() {
    // Constant regardless of how large the file on disk is.
    return 1;
  }

  // Decodes a masked string literal.
  private static String decodeString(String encoded) {
    StringBuilder builder = new StringBuilder();
    char[] chars = encoded.toCharArray();
    // Index modulo 4 chooses between XOR with three keys and the complement at position 3.
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ 0x2fc9c));
          break;
        case 1:
          builder.append((char) (chars[i] ^ 0x56d99ec6));
          break;
        case 2:
          builder.append((char) (chars[i] ^ 0x15639ec8));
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
      // The final & 0xff keeps only this key's low byte.
      bytes[i] ^= 0x6d887b8a;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }
}
