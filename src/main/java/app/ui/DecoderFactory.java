package app.ui;

public interface DecoderFactory<T> extends FileChecker<Resource<T>> {
    DecodeResult createDecoder(RequestOptions2 options);
}
