package app.ui;

import android.graphics.Bitmap;

/** Steps through the frames of an animated image. */
public interface FrameDecoder {
    /** Goes back to the first frame. */
    void resetFrameIndex();

    /** How long the current frame shows, in milliseconds. */
    int getNextDelay();

    /** Moves to the next frame, after the last back to the first. */
    void advance();

    /** The index of the current frame. */
    int getFrameIndex();

    /** The current frame's bitmap. */
    Bitmap getNextFrame();
}
