package app.ui;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An http or https address, checked once when it is parsed.
 */
public final class ParsedUrl {
    public final URL url;

    public ParsedUrl(URL url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static final class Builder {
        private URL url;

        /**
         * Reads input, resolved against base when base is given. Only http and https addresses
         * with a host parse.
         */
        public ParseResult parse(ParsedUrl base, String input) {
            try {
                url = base == null ? new URL(input) : new URL(base.url, input);
            } catch (MalformedURLException e) {
                return ParseResult.INVALID;
            }
            boolean http = url.getProtocol().equals("http") || url.getProtocol().equals("https");
            return http && !url.getHost().isEmpty() ? ParseResult.SUCCESS : ParseResult.INVALID;
        }

        public ParsedUrl build() {
            return new ParsedUrl(url);
        }

        public enum ParseResult {
            SUCCESS, INVALID
        }
    }
}
