/*
 * Writer that collects characters into data and empties that buffer at each '\n', flush or close.
 * Newline characters are never added to the buffer.
 */
package app.ui;

import java.io.Writer;

public class LogLineWriter extends Writer {
    public final String tag;

    public StringBuilder data = new StringBuilder(128);

    public LogLineWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // Example: writing "ab\ncd" clears data after "ab" and leaves "cd" buffered until the next
        // newline, flush or close.
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            if (c == '\n') {
                flushBuffer();
                continue;
            }
            data.append(c);
        }
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void close() {
        flushBuffer();
    }

    // Ends the current line; its text is not passed on anywhere.
    public final void flushBuffer() {
        if (data.length() > 0) {
            data.toString();
            data.delete(0, data.length());
        }
    }
}
