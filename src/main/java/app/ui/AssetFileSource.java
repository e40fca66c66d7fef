/*
 * Opens a content Uri as an AssetFileDescriptor through a ContentResolver, for the generic
 * ContentResolverSource base. getDataClass reports the descriptor type, openAssetFile obtains a
 * descriptor, and closeAssetFile releases one obtained that way, so each open should be paired
 * with one close.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileSource extends ContentResolverSource {

    /**
     * Maps each character by XOR with one of four keys chosen by its index modulo 4; the char cast
     * keeps only the low 16 bits, and the last key flips every bit, so the output has the input's
     * length.
     */
    static private String decodeText(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] arrc = string.toCharArray();
        for (int i = 0; i < arrc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    stringBuilder.append((char) (arrc[i] ^ 0x28839));
                    break;
                }
                case 1: {
                    stringBuilder.append((char) (arrc[i] ^ 0x56af5fca));
                    break;
                }
                case 2: {
                    stringBuilder.append((char) (arrc[i] ^ 0x7a456526));
                    break;
                }
                default: {
                    stringBuilder.append((char) (arrc[i] ^ 0xFFFFFFFF));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Splits n into four bytes, XORs each with the key's low byte (the & 255 masks drop the rest),
     * and packs them back in their original positions.
     */
    static private int unmixInt(int n) {
        int[] arrn = new int[4];
        arrn[3] = n >> 24 & 255;
        arrn[2] = n >> 16 & 255;
        arrn[1] = n >> 8 & 255;
        arrn[0] = n & 255;
        for (int i = 0; i < arrn.length; ++i) {
            arrn[i] = arrn[i] ^ 0xd747cb06;
        }
        return arrn[0] & 255 | (arrn[1] & 255) << 8 | (arrn[2] & 255) << 16 | (arrn[3] & 255) << 24;
    }

    public AssetFileSource(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public Object openAssetFile(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // A null descriptor from the resolver becomes a FileNotFoundException carrying the Uri, so
        // this method returns a descriptor or throws.
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, AssetFileSource.decodeText("").intern());
        if (assetFileDescriptor != null) {
            return assetFileDescriptor;
        }
        throw new FileNotFoundException(AssetFileSource.decodeText("").intern() + uri);
    }

    /**
     * The argument must be the descriptor returned by openAssetFile; any other type fails the cast
     * with ClassCastException.
     */
    @Override
    public void closeAssetFile(Object object) throws IOException {
        ((AssetFileDescriptor) object).close();
    }
}
