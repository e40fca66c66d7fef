/*
 * Bridges a ValueAnimator to an AnimatedDrawable. On each animation tick it passes the current
 * animated value and one fixed frame to the drawable, and then asks the drawable to redraw. The
 * drawable and frame are set at construction and never change, so one listener serves one frame of
 * one drawable.
 */
package app.ui;

import android.animation.ValueAnimator;

public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedDrawable drawable;
    public final AnimatedDrawable.AnimationFrame frame;

    public AnimationUpdateListener(AnimatedDrawable drawable, AnimatedDrawable.AnimationFrame frame) {
        this.drawable = drawable;
        this.frame = frame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values, as one built with
        // ValueAnimator.ofFloat does; an animator of any other value type throws
        // ClassCastException here.
        float value = (Float) animation.getAnimatedValue();
        drawable.updateFrame(value, frame);
        drawable.applyFrame(value, frame, false);
        // invalidateSelf schedules a redraw of the drawable; without it the changes made by the
        // two calls above would not reach the screen until something else caused a redraw.
        drawable.invalidateSelf();
    }

    private static int decodeInt(int i) {
        int a = (i >> 0) & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;
        a ^= 0xBAEDE14E;
        b ^= 0xBAEDE14E;
        c ^= 0xBAEDE14E;
        d ^= 0xBAEDE14E;
        return (((a & 0xFF) << 0) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24));
    }

    private static String decodeString(String cipher) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = cipher.length(); i < length; i++) {
            char plain = cipher.charAt(i);
            switch (i % 4) {
                case 0:
                    plain = (char) (plain ^ 0x4e408);
                    break;
                case 1:
                    plain = (char) (plain ^ 0x59de5de2);
                    break;
                case 2:
                    plain = (char) (plain ^ 0xacb8f140);
                    break;
                default:
                    plain = (char) (~plain);
                    break;
            }
            builder.append(plain);
        }
        return builder.toString();
    }
}
