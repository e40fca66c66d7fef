/*
 * Robolectric tests for saving a BackStackRecord as a BackStackState. One test fills every record
 * field, writes the state into a Parcel, reads it back through CREATOR and checks each field. The
 * other test expects the constructor to throw for a record that is not marked savable.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackStackStateTest {

    /**
     * Gives an op four consecutive animation values starting at anim, so its saved data shows anim
     * to anim+3 in order.
     */
    private static BackStackRecord.BackStackOp op(int command, Fragment target, int anim) {
        BackStackRecord.BackStackOp op = new BackStackRecord.BackStackOp();
        op.command = command;
        op.target = target;
        op.enterAnim = anim;
        op.exitAnim = anim + 1;
        op.popEnterAnim = anim + 2;
        op.popExitAnim = anim + 3;
        return op;
    }

    @Test
    public void survivesAParcelRoundTrip() {
        Fragment target = new Fragment();
        target.index = 4;
        BackStackRecord record = new BackStackRecord();
        record.savable = true;
        // With target index 4 and anim 10, this op flattens to 1, 4, 10, 11, 12, 13; the next op,
        // with no target, flattens to 3, -1, 20, 21, 22, 23.
        record.ops.add(op(1, target, 10));
        record.ops.add(op(3, null, 20));
        record.transition = 4097;
        record.transitionStyle = 2;
        record.name = "details";
        record.index = 7;
        record.breadCrumbTitleRes = 11;
        record.breadCrumbTitleText = "Title";
        record.breadCrumbShortTitleRes = 12;
        record.breadCrumbShortTitleText = "Short";
        record.sharedElementNames = new ArrayList<>(Arrays.asList("hero"));
        record.sharedElementTargets = new ArrayList<>(Arrays.asList("image"));
        record.addToBackStack = true;

        // Writing leaves the parcel's position at the end, so it must be rewound to 0 before
        // CREATOR reads.
        Parcel parcel = Parcel.obtain();
        new BackStackState(record).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BackStackState state = BackStackState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Six ints an op; an op without a target keeps -1 in place of its index.
        assertArrayEquals(new int[] {1, 4, 10, 11, 12, 13, 3, -1, 20, 21, 22, 23}, state.opData);
        assertEquals(4097, state.transition);
        assertEquals(2, state.transitionStyle);
        assertEquals("details", state.name);
        assertEquals(7, state.index);
        assertEquals(11, state.breadCrumbTitleRes);
        // The text is compared through toString, so the check holds whatever CharSequence type
        // comes back from the parcel.
        assertEquals("Title", state.breadCrumbTitleText.toString());
        assertEquals(12, state.breadCrumbShortTitleRes);
        assertEquals("Short", state.breadCrumbShortTitleText.toString());
        assertEquals(Arrays.asList("hero"), state.sharedElementNames);
        assertEquals(Arrays.asList("image"), state.sharedElementTargets);
        assertTrue(state.addToBackStack);
    }

    @Test
    public void aRecordNotOnTheBackStackCannotBeSaved() {
        BackStackRecord record = new BackStackRecord();
        // Unlike the first test, savable is never set here, and the constructor is expected to
        // refuse with IllegalStateException.
        record.ops.add(op(1, null, 0));
        assertThrows(IllegalStateException.class, () -> new BackStackState(record));
    }
}
