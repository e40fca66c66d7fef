/*
 * Gives the game activity its input manager: create casts the passed Activity to NativeActivity
 * and wraps it in a new AndroidInputManager. The two private static helpers reverse a fixed XOR
 * scheme on ints and strings.
 */
package com.velmenex.mobile;

import android.app.Activity;

public class InputManagerFactory {

  /**
   * Splits the int into its four bytes, XORs each with the same constant, keeps only the low 8
   * bits and reassembles them in the same order. The net effect is that every byte is XORed with
   * the constant's low byte.
   */
  private static int decodeInt(int encoded) {
    int b0 = encoded & 0x000000ff;
    int b1 = (encoded >> 8) & 0x000000ff;
    int b2 = (encoded >> 16) & 0x000000ff;
    int b3 = (encoded >> 24) & 0x000000ff;
    int[] ib = new int[4];
    ib[0] = b0;
    ib[1] = b1;
    ib[2] = b2;
    ib[3] = b3;
    for (int i = 0; i < ib.length; i++) {
      ib[i] ^= 0x599926ae;
    }
    b0 = ib[0] & 0x000000ff;
    b1 = (ib[1] & 0x000000ff) << 8;
    b2 = (ib[2] & 0x000000ff) << 16;
    b3 = (ib[3] & 0x000000ff) << 24;
    return b0 | b1 | b2 | b3;
  }

  /**
   * Each char is XORed with one of three constants chosen by its index mod 4, and every fourth
   * char is bitwise complemented. The cast to char keeps the low 16 bits, and empty input gives an
   * empty result.
   */
  private static String decodeString(String encoded) {
    StringBuilder sb = new StringBuilder();
    char[] cs = encoded.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      switch (i % 4) {
        case 0:
          sb.append((char)(cs[i] ^ 0x0003dab8));
          break;
        case 1:
          sb.append((char)(cs[i] ^ 0x5854b807));
          break;
        case 2:
          sb.append((char)(cs[i] ^ 0x1d831bd0));
          break;
        default:
          sb.append((char)~cs[i]);
      }
    }
    return sb.toString();
  }

  InputManager create(Activity activity) {
    // Throws ClassCastException if the activity is not a NativeActivity.
    return new AndroidInputManager((NativeActivity) activity);
  }

}
