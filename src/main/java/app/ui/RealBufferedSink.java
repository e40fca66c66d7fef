/*
 * Buffers writes in front of a Sink: each write method appends to an in-memory Buffer and then
 * calls emitCompleteSegments, which hands the downstream sink every byte except a partly filled
 * tail segment. flush pushes out all buffered bytes and flushes the sink, while close writes what
 * remains, closes the sink and marks this object closed; after that every write, flush or emit
 * call throws IllegalStateException.
 */
package app.ui;

public final class RealBufferedSink
implements BufferedSink {
    public final Buffer buffer = new Buffer();
    public boolean closed;
    public final Sink sink;

    /**
     * A null sink is rejected at construction with NullPointerException, so later calls use the
     * sink without checks.
     */
    public RealBufferedSink(Sink sink) {
        if (sink != null) {
            this.sink = sink;
            return;
        } 
        throw new NullPointerException(RealBufferedSink.decodeText("").intern());
    }

    /**
     * Each character is XORed with one of four keys chosen by index modulo 4, keeping the low 16
     * bits; the fourth key inverts every bit.
     */
    private static String decodeText(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] arrc = string.toCharArray();
        for (int i = 0; i < arrc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    stringBuilder.append((char)(arrc[i] ^ 0x433fd));
                    break;
                }
                case 1: {
                    stringBuilder.append((char)(arrc[i] ^ 0x58723d42));
                    break;
                }
                case 2: {
                    stringBuilder.append((char)(arrc[i] ^ 0x85d0749f));
                    break;
                }
                default: {
                    stringBuilder.append((char)(arrc[i] ^ 0xFFFFFFFF));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Each of the four bytes is XORed with the key's low byte and put back where it came from, so
     * byte order is unchanged.
     */
    private static int unmixInt(int n) {
        int[] arrn = new int[4];
        arrn[3] = n >> 24 & 255;
        arrn[2] = n >> 16 & 255;
        arrn[1] = n >> 8 & 255;
        arrn[0] = n & 255;
        for (int i = 0; i < arrn.length; ++i) {
            arrn[i] = arrn[i] ^ 0x9e689105;
        }
        return arrn[0] & 255 | (arrn[1] & 255) << 8 | (arrn[2] & 255) << 16 | (arrn[3] & 255) << 24;
    }

    @Override
    public Buffer buffer() {
        return this.buffer;
    }

    @Override
    public BufferedSink writeDecimalLong(long value) {
        if (!this.closed) {
            this.buffer.writeDecimalLong(value);
            // Returns the result of emitCompleteSegments, which is this same sink, so calls can be
            // chained.
            return this.emitCompleteSegments();
        } 
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    @Override
    public BufferedSink writeUtf8(String string) {
        if (!this.closed) {
            this.buffer.writeUtf8(string);
            this.emitCompleteSegments();
            return this;
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    public BufferedSink writeRange(byte[] source, int offset, int byteCount) {
        if (!this.closed) {
            this.buffer.writeRange(source, offset, byteCount);
            this.emitCompleteSegments();
            return this;
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    /**
     * Moves byteCount bytes from source into the internal buffer before emitting.
     */
    @Override
    public void write(Buffer source, long byteCount) {
        if (!this.closed) {
            this.buffer.write(source, byteCount);
            this.emitCompleteSegments();
            return;
        } 
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public void close() {
        // A second close is a no-op, so closing twice does not write to or close the downstream
        // sink again.
        if (this.closed) {
            return;
        }
        Throwable throwable = null;
        // Remaining bytes are written first, and the sink is closed even if that write failed;
        // only the first failure is kept and rethrown.
        try {
            if (this.buffer.size > 0) {
                this.sink.write(this.buffer, this.buffer.size);
            }
        }
        catch (Throwable thrown) {
            throwable = thrown;
        }
        try {
            this.sink.close();
        }
        catch (Throwable thrown) {
            if (throwable == null) {
                throwable = thrown;
            }
        }
        // The flag is set before rethrowing, so a failed close still leaves this sink closed.
        this.closed = true;
        if (throwable != null) {
            Bytes.sneakyThrow(throwable);
            throw null;
        }
    }

    @Override
    public BufferedSink emitCompleteSegments() {
        long byteCount;
        if (this.closed) {
            throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
        }
        long size = this.buffer.size;
        if (size == 0L) {
            byteCount = 0L;
        } else {
            // a partly filled tail segment stays in the buffer
            Segment tail = this.buffer.head.prev;
            byteCount = size;
            // Example: with 9000 bytes buffered and an owned tail spanning pos 0 to limit 808,
            // below Segment.SIZE, 9000 - 808 = 8192 bytes are written and the 808 stay for later
            // appends; a full or unowned tail is sent as well.
            if (tail.limit < Segment.SIZE && tail.owner) {
                byteCount = size - (tail.limit - tail.pos);
            }
        }
        if (byteCount > 0L) {
            this.sink.write(this.buffer, byteCount);
        }
        return this;
    }

    @Override
    public void flush() {
        if (!this.closed) {
            // Unlike emitCompleteSegments, flush sends every buffered byte, including a partial
            // tail, before flushing the sink.
            if (this.buffer.size > 0L) {
                this.sink.write(this.buffer, this.buffer.size);
            }
            this.sink.flush();
            return;
        } 
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    @Override
    public String toString() {
        // Wraps the sink's own string form between two fixed pieces of text.
        return StringUtils.startBuilder(RealBufferedSink.decodeText("").intern()).append(this.sink).append(RealBufferedSink.decodeText("").intern()).toString();
    }

    @Override
    public BufferedSink write(byte[] source) {
        if (!this.closed) {
            this.buffer.write(source);
            this.emitCompleteSegments();
            return this;
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    /*将单个字节写入此输出流。*/
    @Override
    public BufferedSink writeByte(int b) {
        if (!this.closed) {
            this.buffer.writeByte(b);
            return this.emitCompleteSegments();
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    @Override
    public BufferedSink writeInt(int i) {
        if (!this.closed) {
            this.buffer.writeInt(i);
            return this.emitCompleteSegments();
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    @Override
    public BufferedSink writeShort(int s) {
        if (!this.closed) {
            this.buffer.writeShort(s);
            this.emitCompleteSegments();
            return this;
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }
}
