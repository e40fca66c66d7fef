package app.ui;

import java.nio.charset.Charset;

public final class Bytes {

    public static final Charset charset = Charset.forName(decodeText("").intern());

    public static int reverseBytes(int paramString) {
        int i = (paramString & 0xFF) << 24;
        int j = (paramString & 0xFF0000) >>> 8;
        int k = (paramString & 0xFF00) << 8;
        int m = (paramString >>> 24) & 0xFF;
        return i | j | k | m;
    }

    public static short reverseBytes(short paramInt) {
        int i = paramInt & 0xFFFF;
        return (short) ((i & 0xFF) << 8 | (i & 0xFF00) >>> 8);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Throws if offset and count do not describe a range inside size.
    public static void checkBounds(long paramInt1, long paramInt2, long paramInt3) {
        if ((paramInt2 | paramInt3) < 0L || paramInt2 > paramInt1 || paramInt1 - paramInt2 < paramInt3) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format(decodeText("").intern(), paramInt1, paramInt2, paramInt3));
        }
    }

    public static void sneakyThrow(Throwable throwable) {
        Bytes.<RuntimeException>rethrowUnchecked(throwable);
    }

    public static boolean regionEquals(byte[] paramArrayOfByte1, int paramInt1, byte[] paramArrayOfByte2, int paramInt2, int paramInt3) {
        int i = 0;
        while (i < paramInt3) {
            if (paramArrayOfByte1[paramInt1 + i] != paramArrayOfByte2[paramInt2 + i]) {
                return false;
            }
            ++i;
        }
        return true;
    }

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
