package app.ui;

import android.view.View;

/**
 * A piece of an activity's screen that the back stack moves between states.
 */
public class Fragment {
    /** Position in the fragment manager's list of active fragments. */
    public int index = -1;
    /** The fragment's root view, once it has one. */
    public View view;

    private View animatingView;
    private int nextState;

    /** The view that is still animating out, or null. */
    public View getAnimatingView() {
        return animatingView;
    }

    public void setAnimatingView(View view) {
        animatingView = view;
    }

    /** The state to move on to once the animation ends. */
    public int getNextState() {
        return nextState;
    }
}
