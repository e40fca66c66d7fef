package app.ui;

/**
 * Keeps a few unused segments so that buffers need not allocate new ones.
 */
public final class SegmentPool {
    public static final long MAX_SIZE = 64 * 1024;

    public static Segment next;
    public static long byteCount;

    public static synchronized Segment take() {
        if (next == null) {
            return new Segment();
        }
        Segment result = next;
        next = result.next;
        result.next = null;
        byteCount -= Segment.SIZE;
        return result;
    }

    public static synchronized void recycle(Segment segment) {
        if (!segment.shared || byteCount + Segment.SIZE > MAX_SIZE) {
            return;
        }
        segment.pos = 0;
        segment.limit = 0;
        segment.next = next;
        segment.prev = null;
        next = segment;
        byteCount += Segment.SIZE;
    }
}
