/*
 * Holds a map of option keys to values and reads an option with a fallback to its default. It also
 * feeds every entry into a MessageDigest. equals and hashCode both delegate to the map, so two
 * Options with equal maps compare and hash alike.
 */
package app.ui;

import android.util.ArrayMap;

import java.security.MessageDigest;

public final class Options implements DigestConsumer {

    public final ArrayMap<Option<?>, Object> map = new ArrayMap<>();

    // Reverses the per-position masking applied to embedded strings.
    private static String decode(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        // The char cast cuts each XOR result to 16 bits, and position 3 is inverted, so applying
        // decode twice restores the input.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x56174));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5a0990ec));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x9f0f8ce0));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    // XORs each byte of the value with the low byte of a fixed mask.
    private static int scramble(int value) {
        // The bytes are masked after the XOR, so only the low byte of the key affects each one.
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x6f4e48fb;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // The check uses indexOfKey rather than testing for null, so a key explicitly mapped to
        // null returns null, not the option's default value.
        return map.indexOfKey(option) >= 0 ? (T) map.get(option) : option.value;
    }

    public void putAll(Options other) {
        // Entries from other replace entries here that have an equal key. Keys found only here
        // stay.
        this.map.putAll(other.map);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void updateDigest(MessageDigest messageDigest) {
        // Entries are fed in the map's index order. Each updater gets the key bytes, the value and
        // the digest.
        for (int i = 0; i < map.size(); i++) {
            Option option = map.keyAt(i);
            Object value = map.valueAt(i);
            Option.Updater updater = option.updater;
            // The key's bytes are encoded once and cached on the option.
            if (option.cachedKeyBytes == null) {
                option.cachedKeyBytes = option.key.getBytes(DigestConsumer.charset);
            }
            updater.updateDigest(option.cachedKeyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return map.equals(other.map);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }


    @Override
    public String toString() {
        return StringUtils.startBuilder(decode("").intern())
                .append(map)
                .append('}')
                .toString();
    }

}
