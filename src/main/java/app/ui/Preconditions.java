package app.ui;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Checks on values.
 */
public final class Preconditions {
    /** How far a parser may read into the stream before it is rewound for the next one. */
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Each size is positive or Integer.MIN_VALUE, which stands for the source's own size. */
    public static boolean isValidDimensions(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }

    /** True when a request with this HTTP method may carry a body: all but GET and HEAD. */
    public static boolean permitsRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /** The first orientation a parser finds in the stream, or UNKNOWN_ORIENTATION. */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool arrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        is.mark(MARK_LIMIT);
        for (ImageHeaderParser parser : parsers) {
            try {
                int orientation = parser.getOrientation(is, arrayPool);
                if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                    return orientation;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
}
