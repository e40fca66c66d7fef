package app.ui;

/**
 * A set kept in an array, in the order its elements were added.
 */
public class BackingStore {
    public Object[] array = ArrayUtils.EMPTY_OBJECTS;
    public int count;

    public int indexOf(Object value) {
        for (int i = 0; i < count; i++) {
            if (ArrayUtils.objectsEqual(array[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the value unless the set holds it already. */
    public void add(Object value) {
        if (indexOf(value) >= 0) {
            return;
        }
        if (count == array.length) {
            Object[] grown = new Object[ArrayUtils.idealArraySize(count + 1)];
            System.arraycopy(array, 0, grown, 0, count);
            array = grown;
        }
        array[count++] = value;
    }

    public void removeAt(int index) {
        System.arraycopy(array, index + 1, array, index, count - index - 1);
        array[--count] = null;
    }

    public void clear() {
        for (int i = 0; i < count; i++) {
            array[i] = null;
        }
        count = 0;
    }
}
