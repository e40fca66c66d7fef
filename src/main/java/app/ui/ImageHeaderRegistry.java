/*
 * Bundles the image header parsers with the query resolver, array pool and content resolver handed
 * to the constructor, plus a shared file service, as final fields for other code to read. It has
 * no behaviour of its own beyond storing them.
 */
package app.ui;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public class ImageHeaderRegistry {
    /**
     * Built once at class load, before any registry exists.
     */
    public static final FileService DEFAULT_FILE_SERVICE = new FileService();
    public final FileService fileService;
    public final QueryResolver queryResolver;
    public final ArrayPool arrayPool;
    public final ContentResolver contentResolver;
    /**
     * Kept by reference, so later changes to the caller's list show through here, in the order the
     * caller gave.
     */
    public final List<ImageHeaderParser> parsers;

    /**
     * No argument is checked for null; a null is stored as is.
     */
    public ImageHeaderRegistry(List<ImageHeaderParser> parsers, QueryResolver queryResolver, ArrayPool arrayPool, ContentResolver contentResolver) {
        // Every instance shares the one static DEFAULT_FILE_SERVICE. The constructor offers no way to
        // pass a different one.
        fileService = DEFAULT_FILE_SERVICE;
        this.queryResolver = queryResolver;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }

    private static String decodeString(String value) {
        StringBuilder builder = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x1e234));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x56760642));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0xaa4f6043));
                    break;
                default:
                    builder.append((char) (~chars[index]));
            }
        }
        return builder.toString();
    }

    private static int decodeInt(int value) {
        // Works on each byte alone, lowest first; the & 255 masks keep only the key's low byte,
        // and the bytes go back in the same order.
        int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
        for (int index = 0; index < parts.length; index++) {
            parts[index] = parts[index] ^ 0xfbf10a5c;
        }
        return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
    }
}
