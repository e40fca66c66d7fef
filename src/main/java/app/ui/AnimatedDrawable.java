package app.ui;

import android.graphics.drawable.Drawable;

/**
 * A drawable that animates through a ring of frames, such as a progress spinner.
 */
public abstract class AnimatedDrawable extends Drawable implements AnimatedDrawable2 {
    /** Whole turns completed since the animation last started. */
    public float rotationOffset;
    /** Set to restart the animation at the end of the current cycle. */
    public boolean pendingRestart;

    /** Draws the frame at the given point of its cycle; lastFrame is set at the cycle's end. */
    public abstract void applyFrame(float interpolatedTime, AnimationFrame frame, boolean lastFrame);

    /** Moves the frame's own state (such as its colour) to the given point of its cycle. */
    public abstract void updateFrame(float interpolatedTime, AnimationFrame frame);

    /** The state of the ring as it animates. */
    public static class AnimationFrame {
        public int[] frames;
        public int index;
        public boolean running;
        public float baseA;
        public float baseB;
        public float baseC;
        public float savedA;
        public float savedB;
        public float savedC;

        public void setIndex(int index) {
            this.index = index;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }
    }
}
