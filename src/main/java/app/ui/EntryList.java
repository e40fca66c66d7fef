package app.ui;

/**
 * Values under int keys, in parallel arrays sorted by key.
 */
public class EntryList<E> {
    public int[] keys;
    public Object[] values;
    public int count;
    /** True while removed entries still take up room in the arrays. */
    public boolean hasGarbage;

    public EntryList(int capacity) {
        if (capacity == 0) {
            keys = ArrayUtils.EMPTY_INTS;
            values = ArrayUtils.EMPTY_OBJECTS;
        } else {
            capacity = ArrayUtils.idealArraySize(capacity);
            keys = new int[capacity];
            values = new Object[capacity];
        }
    }

    public int size() {
        return count;
    }

    /** The value at the given position. */
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) values[index];
    }

    /** The key at the given position. */
    public int keyAt(int index) {
        return keys[index];
    }
}
