/*
 * One test covering several small helpers: sorted-array search, a lookup-table interpolator, a
 * CollectionView over a BackingStore, and AsyncExecutor's main-thread check.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void searchGrowTableSetViewAndMainThread() throws Exception {
        int[] sorted = {1, 3, 5, 9};
        // searchSorted looks only in the first n entries. A hit returns the index, and a miss
        // returns the complement of the insertion point: 4 would go at 2, 10 goes past the end at
        // 4, and an empty range gives 0.
        assertEquals(2, ArrayUtils.searchSorted(sorted, 4, 5));
        assertEquals(~2, ArrayUtils.searchSorted(sorted, 4, 4));
        assertEquals(~4, ArrayUtils.searchSorted(sorted, 4, 10));
        assertEquals(~0, ArrayUtils.searchSorted(sorted, 0, 5));
        assertEquals(13, ArrayUtils.idealArraySize(10));

        LookupInterpolator table = new LookupInterpolator(new float[] {0f, 0.2f, 1f}) {};
        // Three entries split 0..1 into two halves. 0.25 is halfway through the first half, giving
        // 0.1 between 0 and 0.2, and 0.75 is halfway between 0.2 and 1, giving 0.6. Inputs outside
        // 0..1 clamp to the end values.
        assertEquals(0.1f, table.getInterpolation(0.25f), 1e-6f);
        assertEquals(0.6f, table.getInterpolation(0.75f), 1e-6f);
        assertEquals(0f, table.getInterpolation(-1f), 0f);
        assertEquals(1f, table.getInterpolation(1.5f), 0f);

        BackingStore set = new BackingStore();
        CollectionView view = new CollectionView(set);
        view.add("a", null);
        view.add("b", null);
        view.add("a", null);
        // Adding "a" a second time did not grow the view, so size counts distinct keys.
        assertEquals(2, view.size());
        assertEquals(1, view.find("b"));
        assertEquals("b", view.getAt(1, 0));
        view.removeAt(0);
        assertEquals(0, view.indexOf("b"));
        view.clear();
        assertEquals(0, view.size());
        // Neither set nor asMap is supported through this view.
        assertThrows(UnsupportedOperationException.class, () -> view.set(0, "c"));
        assertThrows(UnsupportedOperationException.class, view::asMap);

        AsyncExecutor executor = new AsyncExecutor();
        // The Robolectric test thread counts as the main thread, and the executor's pool thread
        // does not.
        assertTrue(executor.isMainThread());
        assertFalse(executor.executor.submit(executor::isMainThread).get());
        executor.executor.shutdown();
    }
}
