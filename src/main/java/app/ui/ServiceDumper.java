/*
 * Defines an abstract dump hook that receives a token, a file descriptor, a writer and arguments.
 * The static wrap factory adapts a host that is both a FragmentHost and a SessionRegistryOwner.
 * Private decodeString and decodeInt helpers follow.
 */
package app.ui;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ServiceDumper {
    @Deprecated
    public abstract void dump(String token, FileDescriptor fd, PrintWriter writer, String[] args);

    /**
     * Builds a RetainedCacheHolder from the host and the delegate returned by its getDelegate().
     */
    public static <T extends FragmentHost & SessionRegistryOwner> ServiceDumper wrap(T host) {
        return new RetainedCacheHolder(host, host.getDelegate());
    }
    /**
     * XORs or complements each char according to its position modulo 4.
     */
    private static String decodeString(String s) {
        StringBuilder sb = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x32A8D));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x5810849D));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0xEAA96CC4));
                    break;
                default:
                    sb.append((char) ~chars[i]);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * XORs each of the four bytes with the constant, then reassembles them in the same order.
     */
    private static int decodeInt(int i) {
        int[] bytes = {
            i & 0xFF,
            (i >> 8) & 0xFF,
            (i >> 16) & 0xFF,
            (i >> 24) & 0xFF
        };
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] ^= 0x7007FF1;
        }
        return (bytes[0] & 0xFF) |
               ((bytes[1] & 0xFF) << 8) |
               ((bytes[2] & 0xFF) << 16) |
               ((bytes[3] & 0xFF) << 24);
    }
}
