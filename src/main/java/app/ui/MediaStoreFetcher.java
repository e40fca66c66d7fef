/*
 * Loads a media item's thumbnail as an InputStream. A QueryResolver looks up a thumbnail file path
 * for the uri, and the file is opened through the content resolver only if it exists and is
 * non-empty. A second stream on the original uri is read by the header parsers for an orientation,
 * which wraps the result in an OrientedStream when one is found. load() calls openStream, keeps
 * the result in cachedStream and reports it through the callback. ImageQueryResolver and
 * VideoQueryResolver supply the image and video thumbnail queries.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MediaStoreFetcher implements Loader<InputStream> {
    /**
     * Set by each load() call to the stream it produced, which may be null; start() closes it.
     */
    public InputStream cachedStream;
    public final Uri uri;
    public final ImageHeaderRegistry registry;

    public MediaStoreFetcher(Uri uri, ImageHeaderRegistry registry) {
        this.uri = uri;
        this.registry = registry;
    }

    /**
     * Builds the registry from the shared header parsers and array pool of Glide.get(context),
     * plus the caller's resolver and the context's content resolver.
     */
    public static MediaStoreFetcher create(Context context, Uri uri, QueryResolver queryResolver) {
        ArrayPool arrayPool = Glide.get(context).arrayPool;
        ImageHeaderRegistry registry = new ImageHeaderRegistry(Glide.get(context).registry.getImageHeaderParsers(), queryResolver, arrayPool, context.getContentResolver());
        return new MediaStoreFetcher(uri, registry);
    }

    @Override
    public Class<InputStream> getType() {
        return InputStream.class;
    }

    /**
     * A FileNotFoundException from openStream goes to onError and skips onResult. Otherwise
     * onResult receives the stream, which is null when no usable thumbnail file was found. Other
     * throwables propagate out of load.
     */
    @Override
    public void load(Priority priority, Loader.LoadCallback<? super InputStream> callback) {
        InputStream stream;
        try {
            // openStream() rethrows FileNotFoundException without declaring it
            if (false) {
                throw (FileNotFoundException) null;
            }
            stream = this.cachedStream = this.openStream();
        } catch (FileNotFoundException e) {
            Log.isLoggable(decodeString("").intern(), Log.DEBUG);
            callback.onError(e);
            return;
        }
        callback.onResult(stream);
    }

    @Override
    public void start() {
        // Closes the stream kept by the most recent load, if any, and ignores any IOException from
        // close.
        InputStream stream = this.cachedStream;
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public LoaderState createState() {
        return LoaderState.LOCAL;
    }

    /**
     * Opens the file path found by the query for the uri and wraps it with the
     * orientation read from the uri's own stream when one is found.
     */
    public final InputStream openStream() {
        try {
            String tag = decodeString("").intern();
            ImageHeaderRegistry registry = this.registry;
            Uri uri = this.uri;
            InputStream inputStream = null;
            Cursor cursor = null;
            if (registry == null) {
                throw null;
            }
            String path;
            try {
                // The path is column 0 of the cursor's first row. A null cursor or one with no
                // rows yields a null path.
                cursor = registry.queryResolver.query(uri);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                } else {
                    path = null;
                }
            } catch (SecurityException e) {
                if (Log.isLoggable(tag, Log.DEBUG)) {
                    String message = decodeString("").intern() + uri;
                }
                path = null;
            } finally {
                // The cursor is closed on every path, including after a SecurityException.
                if (cursor != null) {
                    cursor.close();
                }
            }
            InputStream is;
            // A null or empty path means no thumbnail stream, so is stays null and null is
            // returned.
            if (!TextUtils.isEmpty(path)) {
                if (registry.fileService == null) {
                    throw null;
                }
                File file = new File(path);
                if (registry.fileService == null) {
                    throw null;
                }
                boolean exists = false;
                // A file counts only if it exists and its length is above zero, so a zero-byte
                // thumbnail file also yields null.
                if (file.exists()) {
                    if (registry.fileService == null) {
                        throw null;
                    }
                    if (file.length() > 0) {
                        exists = true;
                    }
                }
                if (exists) {
                    Uri fromFile = Uri.fromFile(file);
                    try {
                        is = registry.contentResolver.openInputStream(fromFile);
                    } catch (NullPointerException e) {
                        // Turns a NullPointerException from opening the file uri into a
                        // FileNotFoundException naming both uris, so load reports it through
                        // onError.
                        throw (FileNotFoundException) new FileNotFoundException(decodeString("").intern() + uri
                                + decodeString("").intern() + fromFile).initCause(e);
                    }
                } else {
                    is = null;
                }
            } else {
                is = null;
            }
            // -1 marks an unknown orientation, which returns the thumbnail stream unwrapped.
            int orientation = -1;
            if (is != null) {
                try {
                    // Opens a separate stream on the original uri only to read its header. The
                    // finally block closes it, so only is is returned open.
                    inputStream = registry.contentResolver.openInputStream(uri);
                    orientation = Preconditions.getOrientation(registry.parsers, inputStream, registry.arrayPool);
                } catch (IOException | NullPointerException e) {
                    // A failure reading the header leaves orientation at -1; the thumbnail is
                    // still returned.
                    if (Log.isLoggable(tag, Log.DEBUG)) {
                        String message = decodeString("").intern() + uri;
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            // For example, a parsed orientation of 6 returns new OrientedStream(is, 6), while -1
            // returns is itself.
            return orientation != -1 ? new OrientedStream(is, orientation) : is;
        } catch (Throwable t) {
            // Passes any throwable on unchanged, so a FileNotFoundException arrives in load's
            // catch as the same type.
            throw rethrow(t);
        }
    }
    /**
     * Splits i into four bytes and XORs each with the constant. Because each byte is masked back
     * to eight bits, only the constant's low byte affects the result before the bytes are
     * reassembled in the same order.
     */
    private static int decodeInt(int i) {
        int[] bytes = {
            i & 0xFF,
            (i >> 8) & 0xFF,
            (i >> 16) & 0xFF,
            (i >> 24) & 0xFF
        };
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] ^= 0x6D9D7930;
        }
        return (bytes[0] & 0xFF) |
               ((bytes[1] & 0xFF) << 8) |
               ((bytes[2] & 0xFF) << 16) |
               ((bytes[3] & 0xFF) << 24);
    }

    /**
     * Transforms each char by its position modulo 4. Positions 0 to 2 are XORed with their own
     * constant, and position 3 is bitwise complemented. The cast to char keeps only the low 16
     * bits of each result.
     */
    private static String decodeString(String s) {
        StringBuilder sb = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x317C8));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x580E439F));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0xE8AF1282));
                    break;
                default:
                    sb.append((char) ~chars[i]);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Looks up image thumbnails in the external MediaStore table, passing the uri's last path
     * segment as the only selection argument.
     */
    public static class ImageQueryResolver implements QueryResolver {
        /**
         * Single column, which openStream reads at index 0 as the thumbnail file path.
         */
        public static final String[] projection = {decodeString("").intern()};
        public final ContentResolver resolver;

        public ImageQueryResolver(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public Cursor query(Uri uri) {
            String lastPathSegment = uri.getLastPathSegment();
            Uri thumbnailsUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
            String[] selectionArgs = {lastPathSegment};
            return resolver.query(thumbnailsUri, projection, decodeString("").intern(), selectionArgs, null);
        }
        /**
         * Same position-modulo-4 scheme as the outer decodeString, with this class's own
         * constants.
         */
        private static String decodeString(String s) {
            StringBuilder sb = new StringBuilder();
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        sb.append((char) (chars[i] ^ 0x3761A));
                        break;
                    case 1:
                        sb.append((char) (chars[i] ^ 0x582C4B00));
                        break;
                    case 2:
                        sb.append((char) (chars[i] ^ 0x51286945));
                        break;
                    default:
                        sb.append((char) ~chars[i]);
                        break;
                }
            }
            return sb.toString();
        }
        /**
         * Same byte-wise XOR as the outer decodeInt, using this class's constant.
         */
        private static int decodeInt(int i) {
            int[] bytes = {
                i & 0xFF,
                (i >> 8) & 0xFF,
                (i >> 16) & 0xFF,
                (i >> 24) & 0xFF
            };
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] ^= 0x281B23DC;
            }
            return (bytes[0] & 0xFF) |
                   ((bytes[1] & 0xFF) << 8) |
                   ((bytes[2] & 0xFF) << 16) |
                   ((bytes[3] & 0xFF) << 24);
        }
    }

    /**
     * Same lookup as ImageQueryResolver, against the external video thumbnails table.
     */
    public static class VideoQueryResolver implements QueryResolver {
        public static final String[] projection = {decodeString("").intern()};
        public final ContentResolver resolver;

        public VideoQueryResolver(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public Cursor query(Uri uri) {
            String lastPathSegment = uri.getLastPathSegment();
            Uri thumbnailsUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
            String[] selectionArgs = {lastPathSegment};
            return resolver.query(thumbnailsUri, projection, decodeString("").intern(), selectionArgs, null);
        }
        /**
         * Same position-modulo-4 scheme, with this class's own constants.
         */
        private static String decodeString(String s) {
            StringBuilder sb = new StringBuilder();
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        sb.append((char) (chars[i] ^ 0x431B5));
                        break;
                    case 1:
                        sb.append((char) (chars[i] ^ 0x5871D80C));
                        break;
                    case 2:
                        sb.append((char) (chars[i] ^ 0x85A8033A));
                        break;
                    default:
                        sb.append((char) ~chars[i]);
                        break;
                }
            }
            return sb.toString();
        }
        /**
         * Same byte-wise XOR as the other decodeInt helpers, using this class's constant.
         */
        private static int decodeInt(int i) {
            int[] bytes = {
                i & 0xFF,
                (i >> 8) & 0xFF,
                (i >> 16) & 0xFF,
                (i >> 24) & 0xFF
            };
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] ^= 0x7F5C6735;
            }
            return (bytes[0] & 0xFF) |
                   ((bytes[1] & 0xFF) << 8) |
                   ((bytes[2] & 0xFF) << 16) |
                   ((bytes[3] & 0xFF) << 24);
        }
    }
    /**
     * T is inferred as an unchecked type at the call site, and the cast is erased, so the original
     * throwable is thrown as-is. The return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
