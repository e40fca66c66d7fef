/*
 * Holds a JSON object as a mutable, insertion-ordered map from member names to JsonElement values,
 * exposed directly as a public field. equals and hashCode both delegate to that map. Because
 * LinkedHashMap follows the Map equality contract, two objects with the same entries are equal
 * even when their insertion order differs. Two private static helpers XOR string characters and
 * int bytes with fixed keys.
 */
package app.ui;

import java.util.LinkedHashMap;

/**
 * A map of named {@link app.ui.JsonElement} values.
 */
public final class JsonObject extends JsonElement {
  /**
   * Iteration follows insertion order; putting a value under an existing key replaces the value
   * but keeps the key's original position.
   */
  public final LinkedHashMap<String, JsonElement> entries = new LinkedHashMap<>();

    private static String decodeString(String string) {
        StringBuilder sb2 = new StringBuilder();
        char[] arrayOfChar1 = string.toCharArray();
        for (int i = 0; i < arrayOfChar1.length; i++) {
            // The index modulo 4 selects one of four keys for each character.
            switch (i % 4) {
                case 0:
                    sb2.append((char) (arrayOfChar1[i] ^ 182581));
                    break;
                case 1:
                    sb2.append((char) (arrayOfChar1[i] ^ 1456087843));
                    break;
                case 2:
                    sb2.append((char) (arrayOfChar1[i] ^ -549742548));
                    break;
                default:
                    sb2.append((char) (arrayOfChar1[i] ^ 4294967295L));
            }
        }
        return sb2.toString();
    }

    /**
     * Only the constant's low byte affects the result, because each byte is masked with 255 when
     * the int is rebuilt.
     */
    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ 1651356690);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }

    @Override public boolean equals(Object obj) {
        // The identity test comes first, and null or any other type fails the instanceof test, so
        // such arguments are never equal.
        return (obj == this) || ((obj instanceof JsonObject) && (((JsonObject) obj).entries.equals(entries)));
    }

    /**
     * The hash follows the mutable entries map, so changing entries changes the hash of a JsonObject
     * already stored in a hash-based collection.
     */
    @Override public int hashCode() {
        return entries.hashCode();
    }

}
