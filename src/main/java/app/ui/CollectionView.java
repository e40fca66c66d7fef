/*
 * Adapts a BackingStore to the AbstractListView contract by forwarding lookups, removal, clearing
 * and adds to the delegate. Replacing a value and viewing as a map are refused with
 * UnsupportedOperationException. Size and element reads go straight to the delegate's count and
 * array fields, so the view keeps no copy and reflects the store's current contents.
 */
package app.ui;

import java.util.Map;

public class CollectionView extends AbstractListView {

    public final BackingStore delegate;

    public CollectionView(BackingStore delegate) {
        this.delegate = delegate;
    }

    /**
     * Splits the int into four little-endian bytes, XORs each with the constant (the byte compound
     * assignment keeps only its low eight bits) and rebuilds the int in the same byte order.
     */
    private static int decodeKey(int paramString) {
        byte[] abc = new byte[]{(byte) (paramString & 0xff), (byte) ((paramString >> 8) & 0xff),
                (byte) ((paramString >> 16) & 0xff), (byte) ((paramString >> 24) & 0xff),
        };
        for (int i = 0; i < abc.length; i++)
            abc[i] ^= 0x6E7B63E7;
        return (abc[0] & 0xff) | ((abc[1] & 0xff) << 8) |
                ((abc[2] & 0xff) << 16) | ((abc[3] & 0xff) << 24);

    }

    /**
     * Position modulo 4 picks the transform: XOR with one of three constants, or complement for
     * every fourth char.
     */
    private static String decodeText(String paramString) {
        StringBuilder localStringBuilder = new StringBuilder();
        char[] ace = paramString.toCharArray();
        for (int i = 0; i < ace.length; i++) {
            switch (i % 4) {
                case 0x000000: {
                    localStringBuilder.append((char) (ace[i] ^ 0x00042AEE));
                    break;
                }
                case 0x000001: {
                    localStringBuilder.append((char) (ace[i] ^ 0x58714904));
                    break;
                }
                case 0x000002: {
                    localStringBuilder.append((char) (ace[i] ^ 0x85715FF2));
                    break;
                }
                default: {
                    localStringBuilder.append((char) (~ace[i]));
                }
            }
        }
        return localStringBuilder.toString();
    }

    /**
     * indexOf and find both answer with the delegate's indexOf, so they always agree.
     */
    @Override public int indexOf(Object value) {
        return delegate.indexOf(value);
    }

    /**
     * offset is ignored; the element comes straight from the delegate's array, with no comparison
     * of index against count here.
     */
    @Override
    public Object getAt(int index, int offset) {
        return delegate.array[index];
    }

    @Override
    public Object set(int index, Object value) {
        // Elements cannot be replaced through this view.
        throw new UnsupportedOperationException(decodeText("").intern());
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public void removeAt(int i) {
        delegate.removeAt(i);
    }

    /**
     * insertOffset is ignored; the delegate alone decides where the object goes.
     */
    @Override public void add(Object object, Object insertOffset) {
        delegate.add(object);
    }

    @Override
    public int find(Object o) {
        return delegate.indexOf(o);
    }

    @Override
    public Map asMap() {
        throw new UnsupportedOperationException(decodeText("").intern());
    }

    @Override
    public int size() {
        // Reports the delegate's count field, not the length of its array.
        return delegate.count;
    }
}
