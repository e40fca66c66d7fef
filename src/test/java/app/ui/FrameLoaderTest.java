/*
 * Robolectric test that drives FrameLoader with a fake decoder of three equal frames, each due
 * after 100 ms. The main looper is advanced in 100 ms steps, and each step should deliver one
 * frame to the subscriber on the main thread. Each frame should be resized to the asked 12x12 and
 * should release the frame before it. Delivery should stop once the loader is cleared.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameLoaderTest {
    /** Three 6x6 frames, each shown for 100 ms. */
    static class Frames implements FrameDecoder {
        final Bitmap[] frames = new Bitmap[3];
        int index;

        Frames() {
            for (int i = 0; i < frames.length; i++) {
                frames[i] = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
            }
        }

        /**
         * advance wraps with modulo, so after a reset the index runs 1, 2, 0, 1 over four steps.
         */
        @Override public void resetFrameIndex() { index = 0; }
        @Override public int getNextDelay() { return 100; }
        @Override public void advance() { index = (index + 1) % frames.length; }
        @Override public int getFrameIndex() { return index; }
        @Override public Bitmap getNextFrame() { return frames[index]; }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void advancesFramesTransformedToTheAskedSizeIntoTargetsOnTheMainThreadUntilCleared() {
        Frames decoder = new Frames();
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The 4x4 bitmap is the first frame, shown before any is decoded; 12 by 12 is the size
        // asked for every later frame.
        FrameLoader loader = new FrameLoader(Glide.get(context), decoder, 12, 12, new ImageTransformTest.Resize(), first);
        List<Integer> shown = new ArrayList<>();
        List<FrameLoader.DelayFrameTarget> targets = new ArrayList<>();
        loader.subscribe(() -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            shown.add(loader.delayFrameTarget.index);
            targets.add(loader.delayFrameTarget);
        });
        // Nothing is delivered until the looper runs.
        assertTrue(shown.isEmpty());
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Four 100 ms steps give four frames, with the index moving on from 0 each time.
        assertEquals(List.of(1, 2, 0, 1), shown);
        assertEquals(12, targets.get(3).resource.getWidth());
        assertEquals(12, targets.get(3).resource.getHeight());
        // Each frame is cleared once the next one shows, and the first bitmap went back to the pool.
        assertNull(targets.get(0).resource);
        assertTrue(first.isRecycled());
        // 16 * 4 is the 4x4 first frame at four bytes a pixel in ARGB_8888.
        assertEquals(16 * 4, loader.bitmapSize);

        loader.clear();
        // After clear, a full second of idling delivers no further frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(4, shown.size());
        assertNull(targets.get(3).resource);
        assertNull(loader.viewerFrame.resource);
    }
}
