/*
 * Parses a ByteBuffer of BER-encoded data one tag-length-value element at a time through
 * readDataValue. Each call reads the identifier byte and tag number, then a length in short, long
 * or indefinite form, and the private helpers move the shared buffer position to the element's
 * end. For indefinite constructed values, findConstructedEnd calls readDataValue again for each
 * nested element. The caller's buffer is advanced in place, so successive calls return consecutive
 * sibling elements, and null means no bytes remain.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BerDataReader implements DataValueReader {

    /**
     * Shared cursor: every helper reads from and advances this buffer's position, so after
     * readDataValue returns it sits just past the element read.
     */
    private final ByteBuffer buffer;

    /**
     * Keeps a reference to the caller's buffer rather than a copy, so reading also moves the
     * caller's position.
     */
    public BerDataReader(ByteBuffer buffer) {
        if (buffer == null) {
            throw new NullPointerException(decode("").intern());
        }

        this.buffer = buffer;
    }

    // High tag numbers are stored as base-128 digits, the top bit marking continuation.
    private int readBase128Int() throws ApkCheckException {
        byte byteValue;
        int result = 0;

        // Example: bytes 0x81 0x01 give 1 after the first byte, then (1 << 7) | 1 = 129, and the
        // loop stops because 0x01 has its top bit clear.
        do {
            if (!buffer.hasRemaining()) {
                throw new ApkCheckException(decode("").intern());
            }

            byteValue = buffer.get();

            // Checked before the 7-bit shift: 0xFFFFFF << 7 is 0x7FFFFF80, the largest value that
            // still fits in a positive int, so any larger result is rejected before it could
            // overflow.
            if (result > 0xFFFFFF) {
                throw new ApkCheckException(decode("").intern());
            }

            result <<= 7;
            result |= byteValue & 0x7F;
        } while ((byteValue & 0x80) != 0);

        return result;
    }

    /**
     * A tag number of 31 means the real number follows in base-128 bytes; smaller numbers are
     * taken directly from the identifier byte.
     */
    private int readTagNumber(byte tagAndClass) throws ApkCheckException {
        int tag = BerTags.getTagNumber(tagAndClass);
        return tag == 31 ? readBase128Int() : tag;
    }

    /**
     * Long-form length: the low seven bits of the first byte give how many big-endian length bytes
     * follow. Example: 0x82 0x01 0x00 reads two bytes and yields 256.
     */
    private int readLengthOctets(int initialByte) throws ApkCheckException {
        int numOctets = initialByte & 0x7F;
        // More than four octets could not fit in an int, so such lengths are rejected outright.
        if (numOctets > 4) {
            throw new ApkCheckException(new StringBuffer().append(decode("").intern()).append(numOctets).toString() + decode("").intern());
        }

        int length = 0;
        for (int i = 0; i < numOctets; i++) {
            if (!buffer.hasRemaining()) {
                throw new ApkCheckException(decode("").intern());
            }

            byte byteValue = buffer.get();
            // Checked before the 8-bit shift, so the result never exceeds 0x7FFFFFFF and never
            // turns negative.
            if (length > 0x7FFFFF) {
                throw new ApkCheckException(decode("").intern());
            }

            length <<= 8;
            length |= byteValue & 0xFF;
        }

        return length;
    }

    /**
     * Advances past an element's content, failing when the buffer holds fewer bytes than the
     * declared length. The cast makes the call bind to Buffer.position(int), which has the same
     * signature on every Java version.
     */
    private void skipBytes(int count) throws ApkCheckException {
        if (buffer.remaining() < count) {
            throw new ApkCheckException(new StringBuffer().append(new StringBuffer().append(decode("").intern()).append(count).toString() + decode("").intern()).append(buffer.remaining()).toString());
        }
        ((Buffer) buffer).position(buffer.position() + count);
    }

    // Indefinite-length constructed value: reads nested values until the two-byte end-of-contents marker.
    private int findConstructedEnd() throws ApkCheckException {
        // The returned length is measured from here, so it covers the nested elements but not the
        // end-of-contents marker.
        int startPosition = buffer.position();

        while (buffer.hasRemaining()) {
            // The absolute getShort peeks without moving the position. Example: content 04 01 AA
            // 00 00 reads the three-byte element, then finds 0x0000 and returns 3 with the
            // position past the marker.
            if (buffer.remaining() > 1 && buffer.getShort(buffer.position()) == 0) {
                int contentLength = buffer.position() - startPosition;
                ((Buffer) buffer).position(buffer.position() + 2);
                return contentLength;
            }

            // Each nested element is consumed whole, so zero bytes inside it are never mistaken
            // for the marker; nested indefinite values recurse through the same path.
            readDataValue();
        }

        throw new ApkCheckException(new StringBuffer().append(new StringBuffer().append(decode("").intern()).append(buffer.position() - startPosition).toString() + decode("").intern()).toString());
    }

    /**
     * Called only when the top bit is clear, so the mask leaves the byte unchanged.
     */
    private int shortFormLength(int lengthByte) {
        return lengthByte & 0x7F;
    }

    // Indefinite-length primitive value: scans bytes until two consecutive zero bytes.
    private int findPrimitiveEnd() throws ApkCheckException {
        // The position ends just after the terminating zero pair. Example: AA 00 00 counts three
        // bytes on the second zero and returns 1; 00 BB 00 00 resets the flag at BB and returns 2.
        boolean foundZeroByte = false;
        int contentLength = 0;

        while (buffer.hasRemaining()) {
            byte currentByte = buffer.get();
            // Guards the counter against wrapping negative on extremely long input.
            if (++contentLength < 0) {
                throw new ApkCheckException(decode("").intern());
            }

            if (currentByte == 0) {
                if (foundZeroByte) {
                    return contentLength - 2;
                }
                foundZeroByte = true;
            } else {
                foundZeroByte = false;
            }
        }

        throw new ApkCheckException(new StringBuffer().append(new StringBuffer().append(decode("").intern()).append(contentLength).toString() + decode("").intern()).toString());
    }

    // Reverses the position-dependent XOR applied to string literals.
    private static String decode(String s) {
        // Index 3, 7 and so on is bitwise complemented; the other positions are XORed with one of
        // three constants, and only each constant's low 16 bits matter because of the char cast.
        final StringBuilder sb = new StringBuilder();
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x42dc9));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x587163a9));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0x857e1313));
                    break;
                default:
                    sb.append((char) ~chars[i]);
            }
        }
        return sb.toString();
    }

    private static int unmask(int value) {
        // Splits the int into four bytes, XORs each with the constant, and masks back to eight
        // bits, so only the constant's lowest byte affects the result; the bytes are reassembled
        // in their original order.
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xa651107b;
        }
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }

    @Override
    public DataValue readDataValue() throws ApkCheckException {
        // Kept so the header size and the element's full span can be computed relative to where
        // this element starts.
        int startPosition = buffer.position();
        // Running out of input exactly at an element boundary is normal and yields null rather
        // than an error.
        if (!buffer.hasRemaining()) {
            return null;
        }

        byte tagByte = buffer.get();
        int tagNumber = readTagNumber(tagByte);
        boolean isConstructed = BerTags.isConstructed(tagByte);

        if (!buffer.hasRemaining()) {
            throw new ApkCheckException(decode("").intern());
        }

        int lengthByte = buffer.get() & 0xFF;
        int contentLength;
        int contentStart;

        // Short form: a top bit of zero means the byte itself is the length. Example: tag 0x04 and
        // length 0x03 give a contentStart of 2 and a contentLength of 3.
        if ((lengthByte & 0x80) == 0) {
            contentLength = shortFormLength(lengthByte);
            contentStart = buffer.position() - startPosition;
            skipBytes(contentLength);
        } else if (lengthByte == 0x80) {
            contentStart = buffer.position() - startPosition;
            contentLength = isConstructed ? findConstructedEnd() : findPrimitiveEnd();
        } else {
            contentLength = readLengthOctets(lengthByte);
            contentStart = buffer.position() - startPosition;
            skipBytes(contentLength);
        }

        // For indefinite values this end includes the trailing 00 00, so the whole-element slice
        // keeps it while the content slice excludes it.
        int absoluteEnd = buffer.position();
        ((Buffer) buffer).position(startPosition);

        // The limit is temporarily narrowed so slice() covers exactly this element, then restored;
        // the position is moved to the element's end first so it never passes the restored limit.
        int originalLimit = buffer.limit();
        ((Buffer) buffer).limit(absoluteEnd);

        ByteBuffer entireBuffer = buffer.slice();
        ((Buffer) buffer).position(buffer.limit());
        ((Buffer) buffer).limit(originalLimit);

        ((Buffer) entireBuffer).position(contentStart);
        ((Buffer) entireBuffer).limit(contentStart + contentLength);
        // contentStart is relative to the element start, which matches the indices of entireBuffer
        // because it was sliced from startPosition.
        ByteBuffer contentBuffer = entireBuffer.slice();
        ((Buffer) entireBuffer).clear();

        // clear() resets entireBuffer to position 0 and its full capacity, so it spans the
        // complete encoding while contentBuffer spans only the value bytes.
        return new DataValue(entireBuffer, contentBuffer, BerTags.getTagClass(tagByte), isConstructed, tagNumber);
    }
}
