/*
 * Turns a DigestConsumer into a hex string key by feeding it to a pooled MessageDigest, and
 * remembers results in an LRU cache of up to 1000 entries. getSafeKey checks the cache under its
 * lock, computes on a miss outside the lock with a digest borrowed from the pool, then stores the
 * result under the lock again. Pooled digests come from the factory's create, which names the
 * algorithm through decodeString.
 */
package app.ui;

import android.util.LruCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SafeKeyGenerator {
    /**
     * Keyed by DigestConsumer, so hits rely on its equals and hashCode; with the default sizeOf
     * each entry counts 1, capping the cache at 1000 keys.
     */
    public final LruCache<DigestConsumer, String> keyCache = new LruCache<>(1000);
    /**
     * The create method below builds each new entry.
     */
    public final Pool<PoolableDigest> digestPool = ObjectPools.newPool(10, new ObjectPools.ObjectPoolFactory<PoolableDigest>() {
        private static String decodeString(String value) {
            StringBuilder builder = new StringBuilder();
            char[] chars = value.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                switch (index % 4) {
                    case 0:
                        builder.append((char) (chars[index] ^ 0x542c3));
                        break;
                    case 1:
                        builder.append((char) (chars[index] ^ 0x59fc667e));
                        break;
                    case 2:
                        builder.append((char) (chars[index] ^ 0x165a438a));
                        break;
                    default:
                        builder.append((char) (~chars[index]));
                }
            }
            return builder.toString();
        }

        private static int decodeInt(int value) {
            int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
            for (int index = 0; index < parts.length; index++) {
                parts[index] = parts[index] ^ 0xcff3ef38;
            }
            return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
        }

        @Override
        public PoolableDigest create() {
            // A missing algorithm is rethrown unchecked, so the failure surfaces where the pool
            // makes an entry.
            try {
                return new PoolableDigest(MessageDigest.getInstance(decodeString("\u4290\u6636\u43cb\uffd2\u42f1\u664b\u43bc").intern()));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }
    });

    private static String decodeString(String value) {
        StringBuilder builder = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x3c136));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x58485c55));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0xfce42fd));
                    break;
                default:
                    builder.append((char) (~chars[index]));
            }
        }
        return builder.toString();
    }

    private static int decodeInt(int value) {
        int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
        for (int index = 0; index < parts.length; index++) {
            parts[index] = parts[index] ^ 0x6421a373;
        }
        return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
    }

    public String getSafeKey(DigestConsumer value) {
        String result;
        synchronized (keyCache) {
            // A hit skips the digest work but still reaches the put below, which marks the entry
            // most recently used.
            result = keyCache.get(value);
        }
        if (result == null) {
            // Two threads missing on the same key may both compute it; the later put replaces the
            // earlier.
            PoolableDigest digest = digestPool.pop();
            Preconditions.checkNotNull(digest, decodeString("\uc177\u5c27\u429a\uff8a\uc15b\u5c30\u4293\uff8b\uc116\u5c38\u4288\uff8c\uc142\u5c75\u4293\uff90\uc142\u5c75\u429f\uff9a\uc116\u5c3b\u4288\uff93\uc15a").intern());
            try {
                // The consumer writes its bytes into the digest; digest() then returns the hash
                // and resets the MessageDigest, leaving it ready for the next borrower.
                value.updateDigest(digest.digest);
                result = HexUtil.toHex(digest.digest.digest());
            } finally {
                digestPool.push(digest);
            }
        }
        synchronized (keyCache) {
            // Put runs on hits too; putting the same value again only refreshes its place in the
            // LRU order.
            keyCache.put(value, result);
            return result;
        }
    }

    /**
     * Pool entry wrapping one MessageDigest. getStateChecker returns the StateChecker created with the
     * entry.
     */
    public static final class PoolableDigest implements ObjectPools.Poolable {
        public final StateChecker stateChecker = new StateChecker.DefaultChecker();
        /**
         * MessageDigest instances are not thread-safe, so an entry must be used by one thread
         * only, between pop and push.
         */
        public final MessageDigest digest;

        public PoolableDigest(MessageDigest value) {
            digest = value;
        }

        private static int decodeInt(int value) {
            int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
            for (int index = 0; index < parts.length; index++) {
                parts[index] = parts[index] ^ 0xa0fb8eb6;
            }
            return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
        }

        private static String decodeString(String value) {
            // Chars at index mod 4 of 0, 1 and 2 are XORed with their key, truncated to 16 bits by
            // the cast; index 3 is inverted.
            StringBuilder builder = new StringBuilder();
            char[] chars = value.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                switch (index % 4) {
                    case 0:
                        builder.append((char) (chars[index] ^ 0x440de));
                        break;
                    case 1:
                        builder.append((char) (chars[index] ^ 0x5873a59f));
                        break;
                    case 2:
                        builder.append((char) (chars[index] ^ 0x877877fb));
                        break;
                    default:
                        builder.append((char) (~chars[index]));
                }
            }
            return builder.toString();
        }

        @Override
        public StateChecker getStateChecker() {
            return stateChecker;
        }
    }
}
