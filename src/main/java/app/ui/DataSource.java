/*
 * Declares a binary reader built on RawSource that moves through its data with seekTo, skip and
 * position, reads bytes, shorts, ints, encoded longs, UTF strings, byte arrays and blocks, and
 * reports length and end of data. It can also expose its content as an InputStream.
 */
package app.ui;

import java.io.EOFException;
import java.io.InputStream;

public interface DataSource extends RawSource {
    /**
     * Each character is rebuilt from its index modulo 4. Positions 0 to 2 are XORed with one of
     * three fixed constants, and position 3 is bitwise complemented. Each result is cast back to a
     * 16-bit char, so only the low 16 bits of each constant take effect.
     */
    private static String unscrambleString(final String input) {
        final StringBuilder builder = new StringBuilder();
        final char[] chars = input.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            switch(i % 4) {
                case 0:
                    builder.append((char)(chars[i] ^ 287683));
                    break;
                case 1:
                    builder.append((char)(chars[i] ^ 0x58814560));
                    break;
                case 2:
                    builder.append((char)(chars[i] ^ 0xba9ccd41));
                    break;
                default:
                    builder.append((char)(~chars[i]));
            }
        }

        return builder.toString();
    }

    /**
     * Splits the value into four bytes from low to high and XORs each one with the constant. Each
     * byte is masked to 8 bits when the value is reassembled, so only the constant's lowest byte
     * changes the result.
     */
    private static int unscrambleInt(final int value) {
        final int[] bytes = new int[]{value & 255, value >> 8 & 255, value >> 16 & 255, value >> 24 & 255};

        for(int i = 0; i < bytes.length; ++i) {
            bytes[i] ^= 0x2cce1975;
        }

        return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 24;
    }

    long readEncodedLong(final byte value);

    Buffer getBuffer();

    void seekTo(final long offset) throws EOFException;

    ByteBlock readBlock(final long length);

    short peekShort();

    String readUtf();

    byte[] readBytes(final long length);

    int position();

    boolean isEof();

    long getLength();

    InputStream asInputStream();

    byte readByte();

    int readInt();

    short readShort();

    void skip(final long count);
}
