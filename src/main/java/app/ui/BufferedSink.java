package app.ui;

/**
 * A sink that gathers writes in a buffer and passes them on in whole segments.
 */
public interface BufferedSink extends Sink {
    Buffer buffer();

    BufferedSink write(byte[] source);

    BufferedSink writeUtf8(String string);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    /** Passes on the buffer's full segments and keeps the partly filled last one. */
    BufferedSink emitCompleteSegments();
}
