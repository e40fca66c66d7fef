/*
 * Reads one header from a header map into four fields. DownloadRequest.cacheControl calls parse on
 * its own headers each time it is asked.
 */
package app.ui;

import java.util.Locale;
import java.util.Map;

/**
 * The directives of a Cache-Control header that requests and responses are checked for.
 */
public final class CacheControl {
    public boolean noStore;
    public boolean isPublic;
    public boolean isPrivate;
    /** -1 when no max-age is given. */
    public int maxAgeSeconds = -1;

    public static CacheControl parse(Map<String, String> headers) {
        CacheControl result = new CacheControl();
        // The lookup is by this exact name unless the map ignores case, as DownloadRequest's
        // TreeMap does.
        String value = headers.get("Cache-Control");
        if (value == null) {
            return result;
        }
        // Each comma-separated directive is trimmed and lower-cased before matching, and unknown
        // ones are skipped.
        for (String directive : value.split(",")) {
            String d = directive.trim().toLowerCase(Locale.ROOT);
            if (d.equals("no-store")) {
                result.noStore = true;
            } else if (d.equals("public")) {
                result.isPublic = true;
            } else if (d.equals("private")) {
                result.isPrivate = true;
            } else if (d.startsWith("max-age=")) {
                try {
                    // The text after the 8-character "max-age=" is read with quotes removed, so
                    // max-age="60" gives 60. A later max-age overrides an earlier one, and one
                    // that won't parse keeps the earlier value, or -1.
                    result.maxAgeSeconds = Integer.parseInt(d.substring(8).replace("\"", ""));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return result;
    }
}
