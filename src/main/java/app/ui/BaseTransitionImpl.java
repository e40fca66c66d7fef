/*
 * Abstract bridge over transitions typed only as Object: subclasses supply wrapping, merging and
 * target add, clear and replace, while the concrete helpers walk view trees. addTransitioningViews
 * collects visible leaf views or whole transition groups, findNamedViews maps transition names to
 * visible views, and getBoundsOnScreen turns a view into a screen rectangle.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseTransitionImpl {

  public abstract Object wrap(Object transition);

  public abstract void addTarget(Object transition, View view, ArrayList<View> transitioningViews);

  public abstract void mergeTransitions(
      Object together,
      Object withEnter,
      ArrayList<View> enterViews,
      Object withExit,
      ArrayList<View> exitViews,
      Object withShared,
      ArrayList<View> sharedViews);

  public abstract void clearTargets(Object transition, ArrayList<View> views);

  public abstract void replaceTargets(
      Object transition, ArrayList<View> oldViews, ArrayList<View> newViews);

  public void addTransitioningViews(ArrayList<View> views, View view) {
    if (view.getVisibility() == View.VISIBLE) {
      if (view instanceof ViewGroup) {
        final ViewGroup vg = (ViewGroup) view;
        final boolean isTransitionGroup;
        // From Lollipop on, the platform flag decides. Before that, a group counts as one unit if
        // it is tagged true, has a background or has a transition name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          isTransitionGroup = vg.isTransitionGroup();
        } else {
          final Boolean flag =
              (Boolean) vg.getTag(ViewIds.tag_transition_group);
          if ((flag == null || !flag) && vg.getBackground() == null
              && vg.getTransitionName() == null) {
            isTransitionGroup = false;
          } else {
            isTransitionGroup = true;
          }
        }
        // Containers that are not groups are flattened by recursion, so only their visible leaves
        // or nested groups get added. Invisible views are skipped with their whole subtree.
        if (!isTransitionGroup) {
          final int count = vg.getChildCount();
          for (int i = 0; i < count; i++) {
            addTransitioningViews(views, vg.getChildAt(i));
          }
        } else {
          views.add(vg);
        }
      } else {
        views.add(view);
      }
    }
  }

  /**
   * Compares by identity and checks only the first maxIndex entries. maxIndex must not exceed
   * views.size().
   */
  public static boolean containsView(final List<View> views, View view, final int maxIndex) {
    for (int i = 0; i < maxIndex; i++) {
      if (views.get(i) == view) {
        return true;
      }
    }
    return false;
  }

  public void getBoundsOnScreen(View view, Rect epicenter) {
    final int[] loc = new int[2];
    view.getLocationOnScreen(loc);
    // The rectangle starts at the on-screen top-left and spans width and height: location (10, 20)
    // at size 30x40 gives (10, 20, 40, 60).
    epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
  }

  public void findNamedViews(Map<String, View> namedViews, View view) {
    if (view.getVisibility() == View.VISIBLE) {
      final String transitionName = view.getTransitionName();
      // A later view with the same name replaces the earlier entry, and the walk still descends
      // into named groups.
      if (transitionName != null) {
        namedViews.put(transitionName, view);
      }
      if (view instanceof ViewGroup) {
        final ViewGroup vg = (ViewGroup) view;
        final int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
          findNamedViews(namedViews, vg.getChildAt(i));
        }
      }
    }
  }

  public static boolean isEmpty(List list) {
    // A null list is treated the same as an empty one.
    return list == null || list.isEmpty();
  }
}
