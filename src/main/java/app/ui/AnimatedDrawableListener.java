/*
 * Steps an AnimatedDrawable through a repeating cycle of frames. On each animator repeat the
 * current frame is applied in full, its base values become its saved values, and the index moves
 * to the next frame. The rotation offset is reset at start and grows by one on each ordinary
 * repeat.
 */
package app.ui;

import android.animation.Animator;

public class AnimatedDrawableListener implements Animator.AnimatorListener {
  public final AnimatedDrawable drawable;
  public final AnimatedDrawable.AnimationFrame frame;

  public AnimatedDrawableListener(final AnimatedDrawable drawable, AnimatedDrawable.AnimationFrame frame) {
    this.drawable = drawable;
    this.frame = frame;
  }

  @Override
  public void onAnimationStart(final Animator animation) {
    drawable.rotationOffset = 0;
  }

  @Override
  public void onAnimationEnd(final Animator animation) {}

  @Override
  public void onAnimationCancel(final Animator animation) {}

  @Override
  public void onAnimationRepeat(final Animator animation) {
    drawable.applyFrame(1.0f, frame, true);
    frame.savedA = frame.baseA;
    frame.savedB = frame.baseB;
    frame.savedC = frame.baseC;
    // The index wraps by frame count: with three frames, index 2 moves to 0.
    frame.setIndex((frame.index + 1) % frame.frames.length);
    // A pending restart is used only once. The animator is cancelled and started again at 1332 ms,
    // the frame is marked not running, and the offset is not incremented. Starting again fires
    // onAnimationStart, which sets the offset back to zero.
    if (drawable.pendingRestart) {
      drawable.pendingRestart = false;
      animation.cancel();
      animation.setDuration(1332L);
      animation.start();
      frame.setRunning(false);
      return;
    }
    drawable.rotationOffset += 1.0f;
  }
}
