/*
 * Decodes Uri models whose scheme matches a decoded constant. It looks the Uri up in a
 * ResourceCache and converts the cached Drawable to a Bitmap through DrawableBitmapDecoder, using
 * the shared BitmapPool. Both handles and decode cast the model to Uri, so callers should check
 * handles before calling decode. Of the two private helpers, only the string one feeds handles.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/** A {@link ResourceDecoder} for loading {@link android.graphics.Bitmap Bitmaps} from
 * {@link android.net.Uri Uri}. */
public class UriBitmapLoader implements ResourceDecoder {
    private static String decryptString(String encrypted) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encrypted.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x4d501));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x59d304fa));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xa08ce12a));
                    break;
                default:
                    builder.append((char) (~chars[i]));
            }
        }
        return builder.toString();
    }

    /**
     * An unrolled form of the per-byte XOR loop: each byte is XORed with KEY and then masked, so
     * only KEY's low byte counts.
     */
    private static int decryptInt(int value) {
        final int KEY = 0xc6f159d5;

        int r0 = value & 0xFF;
        int r1 = (value >> 8) & 0xFF;
        int r2 = (value >> 16) & 0xFF;
        int r3 = (value >> 24) & 0xFF;

        r0 ^= KEY;
        r1 ^= KEY;
        r2 ^= KEY;
        r3 ^= KEY;

        return (r0 & 0xFF) | ((r1 & 0xFF) << 8) | ((r2 & 0xFF) << 16) | ((r3 & 0xFF) << 24);
    }

    public final ResourceCache cache;
    public final BitmapPool bitmapPool;

    /** Constructs this with a {@link ResourceCache} and {@link BitmapPool}. */
    public UriBitmapLoader(ResourceCache cache, BitmapPool bitmapPool) {
        this.cache = cache;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object model, Options options) {
        // A model that is not a Uri fails this cast with ClassCastException instead of returning
        // false.
        String scheme = ((Uri) model).getScheme();
        // Calling equals on the constant means a null scheme, as a relative Uri gives, simply
        // yields false.
        return decryptString("").intern().equals(scheme);
    }

    @Override
    public Resource decode(Object model, int outWidth, int outHeight, Options options) {
        Uri uri = (Uri) model;
        Resource asDrawable = cache.get(uri);
        // On a cache miss the method returns null rather than a resource, so callers must treat
        // null as not decoded.
        if (asDrawable == null) {
            return null;
        } else {
            Drawable drawable = (Drawable) asDrawable.get();
            return DrawableBitmapDecoder.decode(bitmapPool, drawable, outWidth, outHeight);
        }
    }
}
