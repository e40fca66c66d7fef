/*
 * Keeps up to a fixed number of reusable objects in an array used as a last-in, first-out stack:
 * push stores an instance at index size, and pop takes it back from the top. The capacity is set
 * once in the constructor, and size counts the occupied slots, which are always the first size
 * entries of the array.
 */
package app.ui;

public class ObjectPool<T> implements Pool<T>{
    
    public final Object[] elements;
    public int size;

    /**
     * Capacity must be positive; zero or a negative value throws IllegalArgumentException before
     * the array is allocated.
     */
    public ObjectPool(int size){
        if (size <= 0) {
            //非法数据/输入时，抛出的异常
            throw new IllegalArgumentException(ObjectPool.decodeText("").intern());
        }
        this.elements = new Object[size];    
    }

    private static String decodeText(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] arrc = string.toCharArray();
        for (int i = 0; i < arrc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    stringBuilder.append((char)(arrc[i] ^ 0x49997));
                    break;
                }
                case 1: {
                    stringBuilder.append((char)(arrc[i] ^ 0x59c29ffd));
                    break;
                }
                case 2: {
                    stringBuilder.append((char)(arrc[i] ^ 0x463ae21b));
                    break;
                }
                default: {
                    stringBuilder.append((char)(arrc[i] ^ 0xFFFFFFFF));
                }
            }
        }
        return stringBuilder.toString();
    }

    private static int unmixInt(int n) {
        int[] arrn = new int[4];
        arrn[3] = n >> 24 & 255;
        arrn[2] = n >> 16 & 255;
        arrn[1] = n >> 8 & 255;
        arrn[0] = n & 255;
        for (int i = 0; i < arrn.length; ++i) {
            arrn[i] = arrn[i] ^ 0xf4d251c6;
        }
        return arrn[0] & 255 | (arrn[1] & 255) << 8 | (arrn[2] & 255) << 16 | (arrn[3] & 255) << 24;
    }

    @Override
    public T pop() {
        Object object = null;
        // On an empty pool pop returns null instead of throwing; the vacated slot is cleared so
        // the pool keeps no reference to the handed-out object.
        if (this.size > 0) {
            int last = this.size - 1;
            object = this.elements[last];
            this.elements[last] = null;
            this.size = last;
        }
        return (T)object;
    }

    @Override
    public boolean push(T instance) {
        boolean pooled = false;
        // The scan compares by identity, not equals, and covers only the occupied slots.
        int i = 0;
        // the same instance must not be pooled twice
        while (true) {
            if (i >= this.size) break;
            if (this.elements[i] == instance) {
                pooled = true;
                break;
            }
            ++i;
        }
        // With capacity 2, pushing a and then b returns true twice, a third distinct object
        // returns false and is not stored, and pushing a again throws IllegalStateException.
        if (!pooled) {
            if (this.size < this.elements.length) {
                this.elements[this.size] = instance;
                this.size++;
                return true;
            }
            return false;
        }
        throw new IllegalStateException(ObjectPool.decodeText("").intern());
    }
    
}
