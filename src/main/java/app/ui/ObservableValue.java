package app.ui;

/**
 * A value that result handlers may watch.
 */
public class ObservableValue<T> {
    public T value;

    public void setValue(T value) {
        this.value = value;
    }

    /** Stops a handler watching; nothing here attaches one, so there is none to drop. */
    public void detach(ResultHandler observer) {
    }
}
