/*
 * Tests of a field-based parcel accessor and of a wrapper that saves one Parcelable into a Parcel.
 * The first test writes numbered fields and a wrapped Point, reads them back by number with
 * defaults for absent fields, and restores a wrapper from its saved state. The second checks that
 * the creator gives back the shared EMPTY wrapper for its saved state but throws for a wrapper
 * holding a Point.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWrapperTest {

    @Test
    public void writesAndReadsBackAParcelable() {
        Parcel parcel = Parcel.obtain();
        ParcelAccessor fields = new ParcelAccessor(parcel);
        ParcelableWrapper saved = new ParcelableWrapper(new Point(3, 4)) {};
        fields.writeField(7, 1);
        // Only the header of field 3 is written here; the wrapper's writeToParcel supplies that
        // field's body.
        fields.setFieldHeader(3);
        saved.writeToParcel(parcel, 0);

        // Reading starts again from the top, so fields come back in the order they were written.
        fields.begin();
        assertEquals(7, fields.readField(0, 1));
        // Field 2 was never written, so it reads as its default and field 3 still follows.
        assertEquals(-1, fields.readField(-1, 2));
        assertEquals(new Point(3, 4), fields.readParcelableField(null, 3));
        // Asking past the last field gives the default, null here.
        assertNull(fields.readParcelableField(null, 4));

        parcel.recycle();

        Parcel state = Parcel.obtain();
        saved.writeToParcel(state, 0);
        // Rewinds so the constructor reads what writeToParcel just wrote.
        state.setDataPosition(0);
        ParcelableWrapper restored = new ParcelableWrapper(state, getClass().getClassLoader()) {};
        assertEquals(new Point(3, 4), restored.parcelable);
        state.recycle();
    }

    @Test
    public void onlyTheEmptyStateComesBackThroughTheCreator() {
        Parcel parcel = Parcel.obtain();
        ParcelableWrapper.EMPTY.writeToParcel(parcel, 0);
        new ParcelableWrapper(new Point(1, 2)) {}.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable.ClassLoaderCreator<ParcelableWrapper> creator =
                (Parcelable.ClassLoaderCreator<ParcelableWrapper>) ParcelableWrapper.CREATOR;
        assertSame(ParcelableWrapper.EMPTY, creator.createFromParcel(parcel, null));
        // The next item is the wrapper of a Point, which the creator refuses.
        assertThrows(IllegalStateException.class, () -> creator.createFromParcel(parcel, null));
        parcel.recycle();
        // The class name is a hidden string, empty as given, so no class is found for it.
        assertThrows(ClassNotFoundException.class, () -> ParcelWrapper.loadClassFor(ConfigDecoders.class));
    }
}
