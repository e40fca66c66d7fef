package app.ui;

/**
 * A request body held in memory: bytes[offset, offset + length).
 */
public final class ByteBody {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteBody(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }
}
