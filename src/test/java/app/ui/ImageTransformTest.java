/*
 * Robolectric tests of a bitmap transformation and a drawable transcoder. A Resize subclass draws
 * the source bitmap into a bitmap of the asked size taken from the pool. The tests check the size
 * of the result, when the source resource comes back as it is, how bad sizes are refused, and that
 * recycling the transcoded drawable recycles the bitmap under it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageTransformTest {
    /** Scales the bitmap into one of the asked size taken from the pool. */
    static class Resize extends BitmapTransformation {
        @Override
        public Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
            // When the asked size already matches, the same bitmap is returned, and the second
            // test expects the transformation to then give back the source resource itself.
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                return bitmap;
            }
            Bitmap out = pool.get(width, height, bitmap.getConfig());
            // A null source rectangle draws the whole bitmap stretched into the destination
            // rectangle, so 40x30 is squeezed into 20x30 here.
            new Canvas(out).drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
            return out;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final BitmapPool pool = Glide.get(context).bitmapPool;

    @Test
    public void resizesThroughThePoolAndTranscodesToADrawable() {
        Resource<Bitmap> source = BitmapResource.obtain(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), pool);
        // Integer.MIN_VALUE keeps the source's own height, so a 40x30 source asks for 20x30.
        Resource<Bitmap> resized = new Resize().transform(context, source, 20, Integer.MIN_VALUE);
        assertEquals(20, resized.get().getWidth());
        assertEquals(30, resized.get().getHeight());
        // ARGB_8888 uses 4 bytes per pixel, so the size is 20 x 30 x 4 = 2400 bytes.
        assertEquals(20 * 30 * 4, resized.getSize());

        Resource<BitmapDrawable> drawable = new BitmapDrawableTranscoder(context.getResources()).transcode(resized, null);
        assertSame(resized.get(), drawable.get().getBitmap());
        assertEquals(resized.getSize(), drawable.getSize());
        // The drawable wraps the very bitmap of the resized resource, so recycling the drawable
        // must recycle that bitmap too.
        drawable.recycle();
        assertTrue(resized.get().isRecycled());
    }

    @Test
    public void anUnchangedBitmapKeepsItsResourceAndBadSizesAreRefused() {
        Resource<Bitmap> source = BitmapResource.obtain(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), pool);
        // Integer.MIN_VALUE keeps the width of 8 and the height is already 6, so nothing changes
        // and the source resource itself comes back; asking for height 5 gives a new one.
        assertSame(source, new Resize().transform(context, source, Integer.MIN_VALUE, 6));
        assertNotSame(source, new Resize().transform(context, source, 8, 5));
        try {
            new Resize().transform(context, source, 0, 6);
            fail();
        } catch (IllegalArgumentException expected) {
            // The refusal message must name both asked sizes, 0 and 6.
            assertTrue(expected.getMessage().contains("0") && expected.getMessage().contains("6"));
        }
    }
}
