/*
 * String helpers: concatenation around a tag, where null shows as "null", and a StringBuilder
 * seeded with a value.
 */
package app.ui;

public class StringUtils {
  public static String concatWithTag(String tag1, Fragment f, String tag2) {
    return tag1 + f + tag2;
  }

  public static String concat(String tag, String complete) {
    return tag + complete;
  }

  public static StringBuilder startBuilder(String value) {
    return new StringBuilder().append(value);
  }
}
