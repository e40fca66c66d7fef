/*
 * Adapts a bitmap-only transform to the generic Resource-based Transformation contract. The final
 * method checks the target size, gets the BitmapPool from Glide for the context, and replaces any
 * Integer.MIN_VALUE dimension with the source bitmap's own size. It then delegates to the abstract
 * pool-aware transform that subclasses implement. A result equal to the input returns the same
 * resource; any other result is wrapped in a new BitmapResource tied to the pool.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    // Decodes an obfuscated string by XOR-ing each char with a key chosen by its position.
    private static String decodeString(String args) {
        StringBuilder result = new StringBuilder();
        char[] chars = args.toCharArray();
        // Picks one of four per-character rules by index modulo 4, so the output has the same
        // length as the input, and an empty input gives an empty string.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // The cast to char keeps only the low 16 bits of each XOR result, so only the
                    // lower half of these wide keys affects the output.
                    result.append((char) (chars[i] ^ 0x47a51));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x588d838a));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xec1a9a9c));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }
        return result.toString();
    }

    // Decodes an obfuscated int by XOR-ing each of its bytes with a fixed key.
    private static int decodeInt(int args) {
        int[] result = new int[4];
        result[3] = (args >> 24) & 0xFF;
        result[2] = (args >> 16) & 0xFF;
        result[1] = (args >> 8) & 0xFF;
        result[0] = args & 0xFF;
        for (int i = 0; i < result.length; i++) {
            result[i] = result[i] ^ 0x38e691f3;
        }
        return (result[0] & 0xFF) | ((result[1] & 0xFF) << 8) | ((result[2] & 0xFF) << 16) | ((result[3] & 0xFF) << 24);
    }

    public abstract Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight);

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (Preconditions.isValidDimensions(outWidth, outHeight)) {
            BitmapPool bitmapPool = Glide.get(context).bitmapPool;
            Bitmap bitmap = resource.get();
            // For example, a 640x480 bitmap with outWidth MIN_VALUE and outHeight 200 passes 640
            // and 200 to the subclass.
            if (outWidth == Integer.MIN_VALUE) {
                outWidth = bitmap.getWidth();
            }
            if (outHeight == Integer.MIN_VALUE) {
                outHeight = bitmap.getHeight();
            }
            Bitmap transform = transform(bitmapPool, bitmap, outWidth, outHeight);
            // Equality here means the subclass handed back its input bitmap, so the caller's
            // resource is reused instead of being wrapped a second time.
            if (bitmap.equals(transform)) {
                return resource;
            }
            return BitmapResource.obtain(transform, bitmapPool);
        }
        // Reached only when isValidDimensions rejects the size; the message includes both
        // requested dimensions.
        throw new IllegalArgumentException(decodeString("\u7a12\u83eb\u9af2\uff91\u7a3e\u83fe\u9abc\uff9e\u7a21\u83fa\u9af0\uff86\u7a71\u83fe\u9aee\uff9e\u7a3f\u83f9\u9afa\uff90\u7a23\u83e7\u9afd\uff8b\u7a38\u83e5\u9af2\uffdf\u7a3e\u83e4\u9abc\uff88\u7a38\u83ee\u9ae8\uff97\u7a6b\u83aa").intern() + outWidth + decodeString("\u7a71\u83e5\u9aee\uffdf\u7a39\u83ef\u9af5\uff98\u7a39\u83fe\u9aa6\uffdf").intern() + outHeight + decodeString("\u7a71\u83e6\u9af9\uff8c\u7a22\u83aa\u9ae8\uff97\u7a30\u83e4\u9abc\uff90\u7a23\u83aa\u9af9\uff8e\u7a24\u83eb\u9af0\uffdf\u7a25\u83e5\u9abc\uff85\u7a34\u83f8\u9af3\uffdf\u7a30\u83e4\u9af8\uffdf\u7a3f\u83e5\u9ae8\uffdf\u7a05\u83eb\u9aee\uff98\u7a34\u83fe\u9ab2\uffac\u7a18\u83d0\u9ad9\uffa0\u7a1e\u83d8\u9ad5\uffb8\u7a18\u83c4\u9add\uffb3").intern());
    }
}
