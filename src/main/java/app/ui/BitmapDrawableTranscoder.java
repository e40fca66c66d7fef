/*
 * Wraps a decoded Bitmap resource as a BitmapDrawable resource. The Resources object given at
 * construction is used by every transcode call. Two private static helpers reverse per-byte and
 * per-character transforms, and the constructor uses the string helper to build the message it
 * passes to the null check.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Converts {@link android.graphics.Bitmap Bitmaps} to
 * {@link android.graphics.drawable.BitmapDrawable BitmapDrawables}.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    /**
     * Splits the int into four bytes, low byte first, XORs each with KEY, then reassembles them in
     * the same order; because each byte is masked with 0xFF after the XOR, only the low eight bits
     * of KEY affect the result.
     */
    private static int decryptInt(int encrypted) {
        final int KEY = 0x8d18aef;
        int[] bytes = new int[4];
        bytes[3] = (encrypted >> 24) & 0xFF;
        bytes[2] = (encrypted >> 16) & 0xFF;
        bytes[1] = (encrypted >> 8) & 0xFF;
        bytes[0] = encrypted & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ KEY;
        }
        int result = bytes[0] & 0xFF;
        result |= (bytes[1] & 0xFF) << 8;
        result |= (bytes[2] & 0xFF) << 16;
        result |= (bytes[3] & 0xFF) << 24;
        return result;
    }

    /**
     * The character's index modulo 4 picks its transform: positions 0, 1 and 2 are XORed with
     * their own constant and position 3 takes the bitwise complement; the char cast keeps only the
     * low 16 bits, so higher bits of each constant have no effect.
     */
    private static String decryptString(String encrypted) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encrypted.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x41c12));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5865f33b));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x781dd1c3));
                    break;
                default:
                    builder.append((char) (~chars[i]));
            }
        }
        return builder.toString();
    }

    /**
     * Assigned once in the constructor and read by every transcode call to build each
     * BitmapDrawable.
     */
    public final Resources resources;

    /**
     * Constructs this with the given Resources used to construct any
     * {@link android.graphics.drawable.BitmapDrawable BitmapDrawables}.
     *
     * @param resources The Resources to be used to construct any
     * {@link android.graphics.drawable.BitmapDrawable BitmapDrawables}.
     */
    public BitmapDrawableTranscoder(Resources resources) {
        Preconditions.checkNotNull(resources, decryptString("").intern());
        this.resources = resources;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode,
                                              Options options) {
        // Each call passes the stored Resources and the incoming bitmap resource to
        // BitmapDrawableResource.obtain, and options is not consulted.
        return BitmapDrawableResource.obtain(resources, toTranscode);
    }
}
