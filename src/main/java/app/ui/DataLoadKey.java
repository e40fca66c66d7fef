package app.ui;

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
}
