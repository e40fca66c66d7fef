package app.ui;

/**
 * A piece of a {@link Buffer}: bytes data[pos, limit), linked in a circle with the buffer's other
 * segments.
 */
public final class Segment {
    public static final int SIZE = 8192;

    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    /** True while the buffer holding this segment may append to it. */
    public boolean owner = true;
    public Segment next;
    public Segment prev;

    /** Takes this segment out of its circle and returns the one after it, or null if it was alone. */
    public Segment pop() {
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /** Puts segment after this one in the circle and returns it. */
    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
