package app.ui;

import java.util.Map;

/**
 * The operations a collection view needs from the container it shows.
 */
public abstract class AbstractListView {
    public abstract int indexOf(Object value);

    public abstract Object getAt(int index, int offset);

    public abstract Object set(int index, Object value);

    public abstract void clear();

    public abstract void removeAt(int index);

    public abstract void add(Object key, Object value);

    public abstract int find(Object key);

    public abstract Map asMap();

    public abstract int size();
}
