/*
 * An immutable request made through Builder. Builder can set only the url: the method stays GET,
 * the headers stay empty and the body stays null. ApiClient.fetch builds one for each call and
 * passes it to HttpClient.execute.
 */
package app.ui;

import java.util.Map;
import java.util.TreeMap;

/**
 * A request for one address: its method, headers (names in any case) and body, null for GET.
 */
public final class DownloadRequest {
    public final ParsedUrl url;
    public final String method;
    public final Map<String, String> headers;
    public final Object body;

    public DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    /**
     * Parsed again on every call from the current headers, with nothing cached.
     */
    public CacheControl cacheControl() {
        return CacheControl.parse(headers);
    }

    public static final class Builder {
        private ParsedUrl url;
        private String method = "GET";
        /**
         * Sorted without regard to case, so CacheControl.parse finds Cache-Control whatever case
         * the name was stored in.
         */
        private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private Object body;

        public Builder url(ParsedUrl url) {
            this.url = url;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
