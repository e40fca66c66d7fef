package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class DrawableBitmapDecoder {
    private DrawableBitmapDecoder() {
    }

    /**
     * Draws the drawable into a pool bitmap of the given size; Integer.MIN_VALUE takes the
     * drawable's own size. Null when a size is still not positive.
     */
    public static Resource<Bitmap> decode(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        width = width == Integer.MIN_VALUE ? drawable.getIntrinsicWidth() : width;
        height = height == Integer.MIN_VALUE ? drawable.getIntrinsicHeight() : height;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
