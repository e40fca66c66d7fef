package app.ui;

/**
 * Keeps a few unused segments (64 KiB at most) so that buffers need not allocate new ones.
 */
public final class SegmentPool {
    public static final Pool<Segment> segments = ObjectPools.newPool(8, Segment::new, segment -> {
        segment.pos = 0;
        segment.limit = 0;
    });

    public static Segment take() {
        return segments.pop();
    }

    public static void recycle(Segment segment) {
        if (segment.owner) {
            segments.push(segment);
        }
    }
}
