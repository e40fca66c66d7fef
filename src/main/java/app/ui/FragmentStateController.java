/*
 * Declares the one abstract step that moves a fragment to a new state, and a listener wrapper for
 * animations. WrappedAnimationListener forwards each of the three animation callbacks to the
 * listener it holds, and skips them when that listener is null.
 */
package app.ui;

import android.view.animation.Animation;

/**
 * Moves fragments between their states.
 */
public abstract class FragmentStateController {
    public abstract void moveToState(Fragment fragment, int newState, int transit, int transitionStyle, boolean keepActive);

    /**
     * Passes every animation callback on to the listener it wraps, if there is one.
     */
    public static class WrappedAnimationListener implements Animation.AnimationListener {
        public final Animation.AnimationListener wrappedListener;

        public WrappedAnimationListener(Animation.AnimationListener wrappedListener) {
            this.wrappedListener = wrappedListener;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // A null wrapped listener is accepted by the constructor, so each callback checks for
            // it.
            if (wrappedListener != null) wrappedListener.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (wrappedListener != null) wrappedListener.onAnimationEnd(animation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (wrappedListener != null) wrappedListener.onAnimationRepeat(animation);
        }
    }
}
