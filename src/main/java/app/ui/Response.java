package app.ui;

import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.SSLSession;

/**
 * A server's answer: its status code, headers (names in any case) and body.
 */
public final class Response {
    public final int code;
    public final Map<String, String> headers;
    public final Body responseBody;

    public Response(int code, Map<String, String> headers, Body responseBody) {
        this.code = code;
        this.headers = headers;
        this.responseBody = responseBody;
    }

    /** The request this answers, when the answer was built by the network interceptor. */
    public DownloadRequest request;

    public CacheControl cacheControl() {
        return CacheControl.parse(headers);
    }

    /**
     * An answer as the network interceptor reads it in: status and headers first, then the rest.
     */
    public static final class Builder {
        public int code;
        public Map<String, String> headers;
        public Body body;
        public DownloadRequest request;
        /** The TLS session the answer came over, null for plain HTTP. */
        public SSLSession handshake;
        public long sentRequestAtMillis;
        public long receivedResponseAtMillis;

        public Builder() {
        }

        public Builder(Response handle) {
            code = handle.code;
            headers = handle.headers;
            body = handle.responseBody;
            request = handle.request;
        }

        public Response build() {
            Response handle = new Response(code, headers, body);
            handle.request = request;
            return handle;
        }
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
