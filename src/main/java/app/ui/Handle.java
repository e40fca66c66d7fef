package app.ui;

import java.io.InputStream;
import java.util.Map;

/**
 * A server's answer: its status code, headers (names in any case) and body.
 */
public final class Handle {
    public final int code;
    public final Map<String, String> headers;
    public final Body responseBody;

    public Handle(int code, Map<String, String> headers, Body responseBody) {
        this.code = code;
        this.headers = headers;
        this.responseBody = responseBody;
    }

    public CacheControl cacheControl() {
        return CacheControl.parse(headers);
    }

    /**
     * The body's bytes, read once from the connection. It is its own source.
     */
    public static final class Body {
        private final long contentLength;
        private final InputStream stream;

        public Body(long contentLength, InputStream stream) {
            this.contentLength = contentLength;
            this.stream = stream;
        }

        /** -1 when the server did not say. */
        public long getContentLength() {
            return contentLength;
        }

        public Body openSource() {
            return this;
        }

        public InputStream openStream() {
            return stream;
        }
    }
}
