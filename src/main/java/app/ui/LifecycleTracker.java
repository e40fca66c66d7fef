/*
 * Fans each lifecycle event (start, stop and destroy) out to every registered target. Targets are
 * held in a set backed by a WeakHashMap, so an entry whose key is reachable from nowhere else can
 * be dropped by the garbage collector.
 */
package app.ui;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Tracks and forwards lifecycle events to interested objects. */
public final class LifecycleTracker implements Lifecycle {
  public final Set<Target<?>> listeners =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  @Override
  public void onStart() {
    // Iterates over the list from Util.copyToList, not the weak set itself.
    for (Target<?> listener : Util.copyToList(listeners)) {
      listener.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> listener : Util.copyToList(listeners)) {
      listener.onStop();
    }
  }

  @Override
  public void onDestroy() {
    for (Target<?> listener : Util.copyToList(listeners)) {
      listener.onDestroy();
    }
  }
}
