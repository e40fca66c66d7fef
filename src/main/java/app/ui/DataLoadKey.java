package app.ui;

import java.util.Objects;

public class DataLoadKey<DataType> implements CacheStore.Cacheable {
    public final FileChecker<DataType> decoder;
    public final DataType data;
    public final RequestOptions2 key;

    public DataLoadKey(FileChecker<DataType> decoder, DataType data,
        RequestOptions2 key) {
        this.decoder = decoder;
        this.data = data;
        this.key = key;
    }

    /** Equal when the decoder, the data and the options are. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataLoadKey)) {
            return false;
        }
        DataLoadKey<?> other = (DataLoadKey<?>) o;
        return decoder.equals(other.decoder) && Objects.equals(data, other.data) && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(decoder, data, key);
    }
}
