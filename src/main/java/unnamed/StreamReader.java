/*
 * Reads an InputStream to its end into one byte array and closes the stream whether reading
 * succeeds or fails.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import lombok.SneakyThrows;

public class StreamReader {

    @SneakyThrows
    public static byte[] readAll(InputStream inputStream) {
        try {
            final byte[] buffer = new byte[8192];
            ByteArrayOutputStream outputStream = null;
            Throwable ex2 = null;
            try {
                outputStream = new ByteArrayOutputStream();
                int n;
                // read returns -1 only at end of stream; a count of 0 just loops again, and only
                // the n bytes actually read are copied.
                while ((n = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, n);
                }
                return outputStream.toByteArray();
            } catch (Throwable t3) {
                // The failure is remembered so an error from closing the output stream is attached
                // as suppressed and does not replace it.
                ex2 = t3;
                throw t3;
            } finally {
                if (outputStream != null) {
                    if (ex2 != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable t4) {
                            ex2.addSuppressed(t4);
                        }
                    } else {
                        outputStream.close();
                    }
                }
            }
        } finally {
            // The outer finally closes the input stream on both the normal and the failing path,
            // so callers must not reuse it.
            inputStream.close();
        }
    }

    // Reverses the position-dependent XOR applied to string literals.
    private static String decode(String s) {
        // Complements every fourth character and XORs the rest with index-mod-4 constants, only
        // their low 16 bits mattering.
        final StringBuilder sb = new StringBuilder();
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x3da25));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x5854b123));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0x1d823af7));
                    break;
                default:
                    sb.append((char) ~chars[i]);
            }
        }
        return sb.toString();
    }

    private static int unmask(int value) {
        // XORs each byte with the constant's lowest byte and reassembles them in place.
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xb3104ff6;
        }
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }
}
