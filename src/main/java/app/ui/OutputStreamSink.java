/*
 * Drains bytes from a segmented Buffer into an OutputStream one head segment at a time, checking
 * the timeout before each write and recycling each segment it empties. flush and close pass
 * straight to the stream, and checked IOExceptions escape undeclared through rethrow.
 */
package app.ui;

import java.io.OutputStream;

/**
 * Writes bytes from a {@link Buffer} to an {@link OutputStream}.
 */
public final class OutputStreamSink implements Sink {
    public final Timeout timeout;
    public final OutputStream stream;

    public OutputStreamSink(Timeout timeout, OutputStream stream) {
        this.timeout = timeout;
        this.stream = stream;
    }

    @Override public void write(Buffer source, long byteCount) {
        try {
            // The bounds check of byteCount against the buffer size happens before the loop
            // consumes anything.
            Bytes.checkBounds(source.size, 0, byteCount);
            while (byteCount > 0) {
                // Checked per segment, so a long write can stop between segments with the buffer
                // partly drained.
                timeout.throwIfReached();
                Segment head = source.head;
                // At most the head's readable bytes: with byteCount 10000 and a head holding 8192,
                // the first pass writes 8192 and the next segment supplies the remaining 1808.
                int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                stream.write(head.data, head.pos, toCopy);

                // Position, remaining count and buffer size move together so the buffer stays
                // consistent if the next pass fails.
                head.pos += toCopy;
                byteCount -= toCopy;
                source.size -= toCopy;

                // An emptied head is replaced by what pop returns and passed to
                // SegmentPool.recycle.
                if (head.pos == head.limit) {
                    source.head = head.pop();
                    SegmentPool.recycle(head);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override public void flush() {
        try {
            stream.flush();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override public void close() {
        try {
            stream.close();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override public Timeout timeout() {
        return timeout;
    }

    @Override public String toString() {
        return StringUtils.startBuilder(decodeString("").intern()).append(stream)
                .append(decodeString("").intern()).toString();
    }
    private static String decodeString(String s) {
        StringBuilder b = new StringBuilder();
        char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; i++) {
            switch (i % 4) {
                case 0:
                    b.append((char) (cc[i] ^ 0x3b7bb));
                    break;
                case 1:
                    b.append((char) (cc[i] ^ 0x58471564));
                    break;
                case 2:
                    b.append((char) (cc[i] ^ 0xe33d33f));
                    break;
                default:
                    b.append((char) (~cc[i]));
            }
        }
        return b.toString();
    }
    private static int decodeInt(int i) {
        int[] ii = new int[4]; 
        ii[3] = ((i>>24) & 0xFF);
        ii[2] = ((i>>16) & 0xFF);
        ii[1] = ((i>>8) & 0xFF);
        ii[0] = (i & 0xFF);
        for (int j = 0; j < ii.length; j++) {
            ii[j] ^= 0xc8770386;
        }
        return (ii[0] & 0xFF) | (ii[1] & 0xFF) << 8 | (ii[2] & 0xFF) << 16 | (ii[3] & 0xFF) << 24;
    }

    // Rethrows any throwable, including checked exceptions, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
