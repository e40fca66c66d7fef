/*
 * Holds two shared string settings, appkey and ver, each decoded once from a literal in the static
 * initializer and published through an AtomicReference that other code reads with get.
 */
package arm.misc;

import java.util.concurrent.atomic.AtomicReference;

public class Config {

    /**
     * The references are final, so only their contents change; both are filled before any other
     * code can see the class.
     */
    public static final AtomicReference<String> appkey;
    public static final AtomicReference<String> ver;

    // Reverses the per-position XOR / bitwise-NOT string encoding
    private static String decodeString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] encrypt = str.toCharArray();
        for (int i = 0; i < encrypt.length; i++) {
            // Positions 0 to 2 are XORed with a constant and cast to char, which keeps only the
            // low 16 bits; position 3 is bitwise-inverted, and the output is always as long as the
            // input.
            switch (i % 4) {
                case 0:
                    sb.append((char) (encrypt[i] ^ 0x39fbb));
                    break;
                case 1:
                    sb.append((char) (encrypt[i] ^ 0x583ac87e));
                    break;
                case 2:
                    sb.append((char) (encrypt[i] ^ 0xdcaaff3a));
                    break;
                default:
                    sb.append((char) ~encrypt[i]);
                    break;
            }
        }
        return sb.toString();
    }

    // XORs each byte of the value with a fixed key
    private static int decodeInt(int i) {
        byte[] s = new byte[4];
        s[3] = (byte) ((i >> 24) & 0xff);
        s[2] = (byte) ((i >> 16) & 0xff);
        s[1] = (byte) ((i >> 8) & 0xff);
        s[0] = (byte) (i & 0xff);
        for (int j = 0; j < s.length; j++) {
            s[j] ^= 0x4c497f43;
        }
        return (s[0] & 0xff) | ((s[1] & 0xff) << 8) | ((s[2] & 0xff) << 16) | ((s[3] & 0xff) << 24);
    }
    static {
        appkey = new AtomicReference<>();
        ver = new AtomicReference<>();
        appkey.set(decodeString("").intern());
        ver.set(decodeString("").intern());
    }
}
