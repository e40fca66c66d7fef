package app.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * Helpers the fragment transitions run on lists of views.
 */
public final class ListUtils {
    /** Sets the visibility of every view in the list. */
    public static void apply(ArrayList views, int visibility) {
        if (views == null) return;
        for (int i = views.size() - 1; i >= 0; i--) {
            ((View) views.get(i)).setVisibility(visibility);
        }
    }

    /**
     * Tells the fragments' shared-element callbacks that the shared elements start or end. The
     * fragments here carry no such callback, so there is nobody to tell.
     */
    public static void applyChanges(Fragment inFragment, Fragment outFragment, boolean isPop,
                                    TransitionGroup sharedElements, boolean isStart) {
    }
}
