/*
 * Immutable record of one decoded BER value: its full encoding, its contents and its parsed
 * identifier fields. Both buffer getters return a fresh slice on each call. A caller's reads
 * therefore move only that slice's position, and the stored buffers and later calls are
 * unaffected.
 */
package unnamed;

import java.nio.ByteBuffer;

/** One BER value as BerDataReader reads it: the whole encoding and its contents. */
public class DataValue {
    private final ByteBuffer encoded;
    private final ByteBuffer contents;
    private final int tagClass;
    private final boolean constructed;
    private final int tagNumber;

    public DataValue(ByteBuffer encoded, ByteBuffer contents, int tagClass, boolean constructed, int tagNumber) {
        this.encoded = encoded;
        this.contents = contents;
        this.tagClass = tagClass;
        this.constructed = constructed;
        this.tagNumber = tagNumber;
    }

    public ByteBuffer getEncoded() {
        return encoded.slice();
    }

    public ByteBuffer getContents() {
        return contents.slice();
    }

    public int getTagClass() {
        return tagClass;
    }

    public boolean isConstructed() {
        return constructed;
    }

    public int getTagNumber() {
        return tagNumber;
    }
}
