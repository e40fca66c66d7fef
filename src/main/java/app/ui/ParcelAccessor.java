package app.ui;

import android.os.Parcel;

/**
 * Writes and reads numbered fields on a {@link Parcel}: each field is its number, then its value.
 * Fields are read back in the order they were written; a field that was left out reads as its
 * default.
 */
public class ParcelAccessor extends ParcelWrapper {
    public final Parcel parcel;

    public ParcelAccessor(Parcel parcel) {
        this.parcel = parcel;
    }

    @Override
    public void setFieldHeader(int field) {
        parcel.writeInt(field);
    }

    @Override
    public boolean isFieldSet(int field) {
        int start = parcel.dataPosition();
        if (parcel.dataAvail() >= 4 && parcel.readInt() == field) {
            return true;
        }
        parcel.setDataPosition(start);
        return false;
    }

    /** Goes back to the first field, to read what was written. */
    @Override
    public void begin() {
        parcel.setDataPosition(0);
    }
}
