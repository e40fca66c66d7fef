/*
 * Exercises TransitionImpl's view helpers on real Robolectric views. It covers collecting the
 * views a transition should target, setting and replacing targets in a TransitionSet, measuring
 * bounds for an epicenter, and finding views by transition name. ViewUpdater and ViewStateRestorer
 * are run as runnables that set names on views and later map them back.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Rect;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransitionImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TransitionImpl impl = new TransitionImpl();

    @Test
    public void collectsTargetsAndSetsTheEpicenter() {
        // The tree holds one view of each case: a visible leaf, an invisible view, a transition
        // group with a child, and a plain group whose only child is an image.
        FrameLayout root = new FrameLayout(context);
        TextView text = new TextView(context);
        View hidden = new View(context);
        hidden.setVisibility(View.INVISIBLE);
        LinearLayout group = new LinearLayout(context);
        group.setTransitionGroup(true);
        group.addView(new View(context));
        FrameLayout plain = new FrameLayout(context);
        ImageView image = new ImageView(context);
        plain.addView(image);
        root.addView(text);
        root.addView(hidden);
        root.addView(group);
        root.addView(plain);

        // Visible leaves and transition groups are the targets; hidden views and the insides of a
        // group are not.
        ArrayList<View> views = new ArrayList<>();
        impl.addTransitioningViews(views, root);
        // Views are collected in child order. The plain FrameLayout itself is left out, and only
        // its image child is added.
        assertEquals(Arrays.asList(text, group, image), views);

        Fade fade = new Fade();
        TransitionSet set = new TransitionSet().addTransition(fade);
        // Applied to the set, clearTargets leaves the inner Fade targeting exactly the collected
        // views.
        impl.clearTargets(set, views);
        assertEquals(views, fade.getTargets());

        // Layout gives text a box 110 - 10 = 100 wide and 70 - 20 = 50 tall, which
        // getBoundsOnScreen writes into the epicenter rect.
        root.layout(0, 0, 200, 200);
        text.layout(10, 20, 110, 70);
        Rect epicenter = new Rect();
        impl.getBoundsOnScreen(text, epicenter);
        fade.setEpicenterCallback(new EpicenterCallbackImpl(impl, epicenter));
        // The callback hands back the very rect it was built with, so writes to that rect move the
        // epicenter.
        assertSame(epicenter, fade.getEpicenter());
        assertEquals(100, epicenter.width());
        assertEquals(50, epicenter.height());
    }

    @Test
    public void viewNameRunnablesRenameAndRestore() {
        View a = new View(context);
        View b = new View(context);
        View c = new View(context);
        // Each view takes the name at the same position in the name list passed after it: a gets
        // "shared" and b gets "target".
        new ViewUpdater(impl, 1, list(a), list("shared"), list(b), list("target")).run();
        assertEquals("shared", a.getTransitionName());
        assertEquals("target", b.getTransitionName());

        c.setTransitionName("other");
        Map<String, String> names = new HashMap<>();
        names.put("shared", "original");
        // Restoring maps each view's current name through the names map. A name with no entry
        // there, like c's "other", becomes null.
        new ViewStateRestorer(impl, list(a, c), names).run();
        assertEquals("original", a.getTransitionName());
        assertNull(c.getTransitionName());
    }

    @Test
    public void targetsAreReplacedOnlyWhereTheyMatchAndNamesFoundDepthFirst() {
        View old1 = new View(context);
        View old2 = new View(context);
        View fresh = new View(context);
        Fade matching = new Fade();
        matching.addTarget(old1).addTarget(old2);
        Fade byId = new Fade();
        byId.addTarget(5).addTarget(old1).addTarget(old2);
        Fade other = new Fade();
        other.addTarget(old1);
        TransitionSet set = new TransitionSet().addTransition(matching).addTransition(byId).addTransition(other);

        // Only a transition whose target list equals the old list, and which has no id targets,
        // has that list swapped for the new one. A transition with an id target, or with a
        // different list, keeps its own targets.
        impl.replaceTargets(set, list(old1, old2), list(fresh));
        assertEquals(list(fresh), matching.getTargets());
        assertEquals(list(old1, old2), byId.getTargets());
        assertEquals(list(old1), other.getTargets());

        // A named child replaces its parent's entry under the same name; hidden views are skipped.
        FrameLayout parent = new FrameLayout(context);
        parent.setTransitionName("n");
        View child = new View(context);
        child.setTransitionName("n");
        View hidden = new View(context);
        hidden.setTransitionName("h");
        hidden.setVisibility(View.GONE);
        parent.addView(child);
        parent.addView(hidden);
        Map<String, View> named = new HashMap<>();
        impl.findNamedViews(named, parent);
        // The parent is stored under "n" first and then replaced by its child, leaving a single
        // entry.
        assertEquals(1, named.size());
        assertSame(child, named.get("n"));
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
