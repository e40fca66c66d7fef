/*
 * Static byte helpers: byte-order reversal for int and short, a bounds check for offset/count
 * ranges, a byte-range comparison, and a way to throw checked exceptions without declaring them.
 * The only shared state is the charset constant, resolved once when the class initialises.
 */
package app.ui;

import java.nio.charset.Charset;

public final class Bytes {

    /**
     * Charset.forName throws for an unknown or malformed name, which would surface as an
     * initialisation error the first time Bytes is used.
     */
    public static final Charset charset = Charset.forName(decodeText("").intern());

    /**
     * Swaps all four bytes: 0x11223344 becomes 0x44332211, with i putting 0x44 on top, j moving
     * 0x22 down to bits 8-15, k moving 0x33 up to bits 16-23 and m bringing 0x11 to the bottom.
     */
    public static int reverseBytes(int value) {
        int i = (value & 0xFF) << 24;
        int j = (value & 0xFF0000) >>> 8;
        int k = (value & 0xFF00) << 8;
        int m = (value >>> 24) & 0xFF;
        return i | j | k | m;
    }

    public static short reverseBytes(short value) {
        // Masking to 16 bits first stops a negative short's sign extension from leaking into the
        // shifted result; 0x1234 becomes 0x3412.
        int i = value & 0xFFFF;
        return (short) ((i & 0xFF) << 8 | (i & 0xFF00) >>> 8);
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, leaves this method as
     * it is.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Throws if offset and count do not describe a range inside size.
    public static void checkBounds(long size, long offset, long byteCount) {
        // ORing offset and byteCount gives a negative result if either is negative, so one test
        // covers both; comparing size - offset with byteCount avoids the overflow that offset +
        // byteCount could hit. Example: size 10, offset 8, byteCount 3 throws because 2 < 3.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format(decodeText("").intern(), size, offset, byteCount));
        }
    }

    /**
     * Never returns normally; choosing RuntimeException as T lets callers throw checked exceptions
     * without a throws clause.
     */
    public static void sneakyThrow(Throwable throwable) {
        Bytes.<RuntimeException>rethrowUnchecked(throwable);
    }

    /**
     * Stops at the first differing byte; a byteCount of zero or less returns true, and an index
     * past either array throws ArrayIndexOutOfBoundsException.
     */
    public static boolean regionEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        int i = 0;
        while (i < byteCount) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
            ++i;
        }
        return true;
    }

    /**
     * Each char is XORed with one of three constants picked by its position modulo 4, and every
     * fourth char is bitwise complemented; the char cast keeps only the low 16 bits of each
     * constant.
     */
    private static String decodeText(String paramString) {
        StringBuilder localStringBuilder = new StringBuilder();
        char[] ace = paramString.toCharArray();
        for (int i = 0; i < ace.length; i++) {
            switch (i % 4) {
                case 0x000000: {
                    localStringBuilder.append((char) (ace[i] ^ 0x00041F2B));
                    break;
                }
                case 0x000001: {
                    localStringBuilder.append((char) (ace[i] ^ 0x586FEBC7));
                    break;
                }
                case 0x000002: {
                    localStringBuilder.append((char) (ace[i] ^ 0x83CAB555));
                    break;
                }
                default: {
                    localStringBuilder.append((char) (~ace[i]));
                }
            }
        }
        return localStringBuilder.toString();
    }


    private static int decodeInt(int paramString) {
        byte[] abc = new byte[]{(byte) (paramString & 0xff), (byte) ((paramString >> 8) & 0xff),
                (byte) ((paramString >> 16) & 0xff), (byte) ((paramString >> 24) & 0xff),
        };
        for (int i = 0; i < abc.length; i++)
            abc[i] ^= 0x60A8205F;
        return (abc[0] & 0xff) | ((abc[1] & 0xff) << 8) |
                ((abc[2] & 0xff) << 16) | ((abc[3] & 0xff) << 24);

    }

}
