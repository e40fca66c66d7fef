/*
 * Forwards a click to the update controller's onDialogDismissed2, together with the dialog and the
 * clicked view. Two private helpers transform values: decodeInt XORs each byte of an int, and
 * decodeText maps characters by their position.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

public final class ImageNoticeDismissListener implements View.OnClickListener {
  private final SoftUpdateController controller;
  private final AlertDialog dialog;

  public ImageNoticeDismissListener(final SoftUpdateController controller,
      final AlertDialog dialog) {
    this.controller = controller;
    this.dialog = dialog;
  }

  @SuppressWarnings("unchecked")
  private static int decodeInt(int value) {
    final int[] bytes = new int[4];

    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;

    for (int i = 0; i < bytes.length; i++) {
      // The & 0xff on return keeps only the low byte of each result, so applying decodeInt twice
      // gives back the input.
      bytes[i] = bytes[i] ^ 0xfd978bef;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  private static String decodeText(String text) {
    final StringBuilder builder = new StringBuilder();
    // The three keys serve positions 0, 1 and 2 mod 4, position 3 is complemented instead, and the
    // cast to char keeps 16 bits of each result.
    final int[] key = new int[]{0x28d98, 0x56b031bf, 0x7a8da409};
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

  @Override
  public final void onClick(View view) {
    // The controller decides what the click does; this listener keeps no state beyond its two
    // fields.
    controller.onDialogDismissed2(dialog, view);
  }
}
