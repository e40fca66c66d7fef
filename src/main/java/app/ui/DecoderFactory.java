/*
 * A FileChecker over Resource values that can also build a DecodeResult from given Options.
 */
package app.ui;

public interface DecoderFactory<T> extends FileChecker<Resource<T>> {
    DecodeResult createDecoder(Options options);
}
