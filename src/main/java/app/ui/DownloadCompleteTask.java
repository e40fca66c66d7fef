/*
 * A Runnable that calls the listener's onDownloadComplete when run, so the notice can be handed as
 * a task to whatever runs it. It also holds two private static helpers that transform a string and
 * an int.
 */
package app.ui;

public final class DownloadCompleteTask implements Runnable {
  private final DownloadListener listener;

  public DownloadCompleteTask(final DownloadListener listener) {
    this.listener = listener;
  }

  private static String decodeText(String text) {
    final StringBuilder builder = new StringBuilder();
    // The key for each character depends on its index mod 4: three XOR keys, then a bit flip for
    // every fourth. The cast to char keeps only the low 16 bits of each result.
    final int[] key = new int[]{0x356b8, 0x581f1bc7, 0x1f558009};
    final char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ key[0]));
          break;
        case 1:
          builder.append((char) (chars[i] ^ key[1]));
          break;
        case 2:
          builder.append((char) (chars[i] ^ key[2]));
          break;
        default:
          builder.append((char) ~chars[i]);
          break;
      }
    }
    return builder.toString();
  }

  @SuppressWarnings("unchecked")
  private static int decodeInt(int value) {
    final int[] bytes = new int[4];

    // Splits the int into four bytes, with the least significant byte in bytes[0].
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;

    for (int i = 0; i < bytes.length; i++) {
      // The 0xff masks below drop the higher bits of each result, so only the constant's low byte
      // changes a byte.
      bytes[i] = bytes[i] ^ 0x6d5ce7e7;
    }
    // Puts the bytes back in the order they were taken. Since XOR undoes itself, calling this
    // twice returns the input.
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  @Override
  public final void run() {
    listener.onDownloadComplete();
  }
}
