package app.ui;

import java.nio.charset.StandardCharsets;

/**
 * Bytes in a circle of segments, written at the tail and taken from the head.
 */
public final class Buffer {
    public Segment head;
    public long size;

    /** The tail segment, or a new one if the tail lacks room for minimumCapacity bytes. */
    public Segment writableSegment(int minimumCapacity) {
        if (head == null) {
            head = SegmentPool.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit + minimumCapacity > Segment.SIZE || !tail.owner) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    public Buffer write(byte[] source) {
        return writeRange(source, 0, source.length);
    }

    public Buffer writeRange(byte[] source, int offset, int byteCount) {
        int limit = offset + byteCount;
        while (offset < limit) {
            Segment tail = writableSegment(1);
            int toCopy = Math.min(limit - offset, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
        }
        size += byteCount;
        return this;
    }

    public Buffer writeUtf8(String string) {
        return write(string.getBytes(StandardCharsets.UTF_8));
    }

    /** Writes the value in decimal digits, as text. */
    public Buffer writeDecimalLong(long value) {
        return writeUtf8(Long.toString(value));
    }

    public Buffer writeByte(int b) {
        Segment tail = writableSegment(1);
        tail.data[tail.limit++] = (byte) b;
        size++;
        return this;
    }

    /** Writes the low two bytes, big-endian. */
    public Buffer writeShort(int s) {
        return writeByte(s >>> 8).writeByte(s);
    }

    /** Writes four bytes, big-endian. */
    public Buffer writeInt(int i) {
        return writeShort(i >>> 16).writeShort(i);
    }

    /** Moves byteCount bytes from the head of source to the tail of this buffer. */
    public void write(Buffer source, long byteCount) {
        while (byteCount > 0) {
            Segment segment = source.head;
            int toMove = (int) Math.min(byteCount, segment.limit - segment.pos);
            writeRange(segment.data, segment.pos, toMove);
            segment.pos += toMove;
            source.size -= toMove;
            byteCount -= toMove;
            if (segment.pos == segment.limit) {
                source.head = segment.pop();
                SegmentPool.recycle(segment);
            }
        }
    }
}
