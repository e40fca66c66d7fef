package app.ui;

/**
 * Looks up the serializer for a type.
 */
public interface Key {
    <T> Serializer<T> getAdapter(TypeToken<T> type);
}
