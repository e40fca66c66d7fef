/*
 * Holds a FileChecker, the data it applies to and an Options value in final fields, so it can be
 * stored as a CacheStore.Cacheable.
 */
package app.ui;

public class DataLoadKey<DataType> implements CacheStore.Cacheable {
    public final FileChecker<DataType> decoder;
    public final DataType data;
    public final Options key;

    public DataLoadKey(FileChecker<DataType> decoder, DataType data,
        Options key) {
        this.decoder = decoder;
        this.data = data;
        this.key = key;
    }
}
