/*
 * Forwards every click on a view this listener is attached to, along with the clicked View, to
 * Test.handleClick.
 */
package app.ui;

import android.view.View;

import com.example.verify.Test;

public final class TestClickListener implements View.OnClickListener {

  /**
   * Fixed at construction; a null value is not checked here and would fail with a
   * NullPointerException on the first click.
   */
  private final Test test;

  public TestClickListener(Test test) {
    this.test = test;
  }

  @Override
  public final void onClick(View view) {
    // No logic of its own is added, so click behaviour has to change in handleClick.
    test.handleClick(view);
  }

  /**
   * Splits into four bytes, XORs each with the constant's low eight bits, and packs them back in
   * the same byte order.
   */
  private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xf957fd3c;
        }

        return (bytes[0] & 0xFF) |
               ((bytes[1] & 0xFF) << 8) |
               ((bytes[2] & 0xFF) << 16) |
               ((bytes[3] & 0xFF) << 24);
    }

    /**
     * Output char count matches the input; index modulo 4 selects XOR with one of three constants
     * or bitwise inversion.
     */
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] charArray = encoded.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
          switch (i % 4) {
            case 0:
              result.append((char) (charArray[i] ^ 0x3ef7e));
              break;
            case 1:
              result.append((char) (charArray[i] ^ 0x5857094c));
              break;
            case 2:
              result.append((char) (charArray[i] ^ 0x435513bb));
              break;
            default:
              result.append((char) ~charArray[i]);
          }
        }
        return result.toString();
    }
}
