/*
 * Defines the contract for converting one value type T from and to JSON with Android's streaming
 * JsonReader and JsonWriter; subclasses supply both directions.
 */
package app.ui;

import android.util.JsonReader;
import android.util.JsonWriter;

public abstract class Serializer<T> {

  /**
   * Declares no checked exceptions, so an implementation must wrap JsonReader's IOException in an
   * unchecked exception to let it escape.
   */
  public abstract T read(JsonReader reader);

  /**
   * The same applies to JsonWriter's IOException, which cannot propagate from this signature
   * unwrapped.
   */
  public abstract void write(JsonWriter writer, T object);

  /**
   * Maps each char by its index modulo 4, XOR with one of three constants or bitwise inversion,
   * and keeps the low 16 bits.
   */
  private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] charArray = encoded.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
          switch (i % 4) {
            case 0:
              result.append((char) (charArray[i] ^ 0x2988e));
              break;
            case 1:
              result.append((char) (charArray[i] ^ 0x56bb132b));
              break;
            case 2:
              result.append((char) (charArray[i] ^ 0xab9646cd));
              break;
            default:
              result.append((char) ~charArray[i]);
          }
        }
        return result.toString();
    }

    /**
     * Applies the same XOR byte to all four bytes of the value and reassembles them unchanged in
     * order.
     */
    private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x38bd304f;
        }

        return (bytes[0] & 0xFF) |
               ((bytes[1] & 0xFF) << 8) |
               ((bytes[2] & 0xFF) << 16) |
               ((bytes[3] & 0xFF) << 24);
    }
}
