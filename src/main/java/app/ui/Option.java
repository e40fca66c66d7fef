/*
 * Immutable keyed option that holds a value and an Updater which may feed the key bytes and value
 * into a MessageDigest. Options compare and hash by key alone, so same-key options with different
 * values are equal. of() pairs a value with a no-op updater. The constructor rejects an empty key
 * and a null updater, building its error messages at runtime with decodeString.
 */
package app.ui;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
  public static final Updater<Object> EMPTY_UPDATER =
      new Updater<Object>() {
        @Override
        public void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  public final T value;

  public final String key;
  /**
   * Volatile, so a value written by one thread is seen by others.
   */
  public volatile byte[] cachedKeyBytes;

  public final Updater<T> updater;

  @SuppressWarnings("unchecked")
  public static <T> Option<T> of(String key, T value) {
    return new Option<T>(key, value, (Updater<T>) EMPTY_UPDATER);
  }

  public Option(String key, T value, Updater<T> updater) {
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException(decodeString(
          "\uc57c\uae1c\u55d5\uff8b\uc511\uae07\u55c9\uff8b\uc511\uae0b\u55c3\uffdf\uc55f\uae1c\u55ca\uff93\uc511\uae06\u55d4\uffdf\uc554\uae04\u55d6\uff8b\uc548")
          .intern());
    }

    this.key = key;
    this.value = value;
    Preconditions.checkNotNull(
        updater,
        decodeString(
            "\uc570\uae1b\u55c1\uff8a\uc55c\uae0c\u55c8\uff8b\uc511\uae04\u55d3\uff8c\uc545\uae49\u55c8\uff90\uc545\uae49\u55c4\uff9a\uc511\uae07\u55d3\uff93\uc55d")
            .intern());
    this.updater = updater;
  }

  /** Decodes an obfuscated string literal. */
  private static String decodeString(String encoded) {
    StringBuilder builder = new StringBuilder();
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      // Each character is transformed by its position modulo 4. Positions 0 to 2 are XORed with a
      // mask that the char cast cuts to 16 bits, and position 3 is bitwise complemented.
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ 0x2c531));
          break;
        case 1:
          builder.append((char) (chars[i] ^ 0x56c9ae69));
          break;
        case 2:
          builder.append((char) (chars[i] ^ 0xdf1155a6));
          break;
        default:
          builder.append((char) ~chars[i]);
          break;
      }
    }
    return builder.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      // Value and updater are ignored here, which matches hashCode using only the key.
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return StringUtils.startBuilder(decodeString("\uc57e\uae19\u55d2\uff96\uc55e\uae07\u55dd\uff94\uc554\uae10\u559b\uffd8").intern()).append(key).append('\'').append('}').toString();
  }

  public interface Updater<T> {
    void updateDigest(byte[] keyBytes, T value, MessageDigest messageDigest);
  }
}
