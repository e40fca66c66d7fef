package app.ui;

public final class RealBufferedSink
implements BufferedSink {
    public final Buffer buffer = new Buffer();
    public boolean closed;
    public final Sink sink;

    public RealBufferedSink(Sink sink) {
        if (sink != null) {
            this.sink = sink;
            return;
        } 
        throw new NullPointerException(RealBufferedSink.decodeText("").intern());
    }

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
    public BufferedSink writeDecimalLong(long l) {
        if (!this.closed) {
            this.buffer.writeDecimalLong(l);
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

    public BufferedSink writeRange(byte[] arrby, int n, int n2) {
        if (!this.closed) {
            this.buffer.writeRange(arrby, n, n2);
            this.emitCompleteSegments();
            return this;
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    @Override
    public void write(Buffer buffer2, long l) {
        if (!this.closed) {
            this.buffer.write(buffer2, l);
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
        if (this.closed) {
            return;
        }
        Throwable throwable = null;
        try {
            if (this.buffer.size > 0) {
                Sink sink = this.sink;
                Buffer buffer2 = this.buffer;
                sink.write(buffer2, buffer2.size);
            }
        }
        catch (Throwable throwable2) {
            throwable = throwable2;
        }
        try {
            this.sink.close();
        }
        catch (Throwable throwable3) {
            if (throwable == null) {
                throwable = throwable3;
            }
        }
        this.closed = true;
        if (throwable != null) {
            Bytes.sneakyThrow(throwable);
            throw null;
        }
    }

    @Override
    public BufferedSink emitCompleteSegments() {
        long l;
        if (this.closed) {
            throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
        }
        Buffer buffer2 = this.buffer;
        long l2 = buffer2.size;
        if (l2 == 0L) {
            l = 0L;
        } else {
            // a partly filled tail segment stays in the buffer
            Segment segment = buffer2.head.prev;
            int n = segment.limit;
            l = l2;
            if (n < 8192) {
                boolean bl = segment.owner;
                l = l2;
                if (bl) {
                    l = l2 - (long)(n - segment.pos);
                }
            }
        }
        if (l > 0L) {
            this.sink.write(this.buffer, l);
        }
        return this;
    }

    @Override
    public void flush() {
        if (!this.closed) {
            Buffer buffer2 = this.buffer;
            long l = buffer2.size;
            if (l > 0L) {
                Sink sink = this.sink;
                sink.write(buffer2, l);
            }
            this.sink.flush();
            return;
        } 
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    @Override
    public String toString() {
        return StringUtils.startBuilder(RealBufferedSink.decodeText("").intern()).append(this.sink).append(RealBufferedSink.decodeText("").intern()).toString();
    }

    @Override
    public BufferedSink write(byte[] arrby) {
        if (!this.closed) {
            this.buffer.write(arrby);
            this.emitCompleteSegments();
            return this;
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    /*将单个字节写入此输出流。*/
    @Override
    public BufferedSink writeByte(int n) {
        if (!this.closed) {
            this.buffer.writeByte(n);
            return this.emitCompleteSegments();
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    @Override
    public BufferedSink writeInt(int n) {
        if (!this.closed) {
            this.buffer.writeInt(n);
            return this.emitCompleteSegments();
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }

    @Override
    public BufferedSink writeShort(int n) {
        if (!this.closed) {
            this.buffer.writeShort(n);
            this.emitCompleteSegments();
            return this;
        }
        throw new IllegalStateException(RealBufferedSink.decodeText("").intern());
    }
}
