package app.ui;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Util {
    private Util() {
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    /** A copy that stays the same while the collection changes. */
    public static <T> List<T> copyToList(Collection<T> collection) {
        return new ArrayList<>(collection);
    }
}
