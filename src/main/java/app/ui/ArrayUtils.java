package app.ui;

public class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];

    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns an int array capacity whose byte size is rounded up to the next
     * (2^n - 12) byte block.
     */
    public static int idealArraySize(int currentSize) {
        // Worked example: 10 ints are 40 bytes. The first block that fits is 2^6 - 12 = 52, so
        // this returns 13. If the byte size exceeds every block, it is left unchanged.
        int byteSize = currentSize * 4;
        for (int shift = 4; shift < 32; shift++) {
            int blockSize = (1 << shift) - 12;
            if (byteSize <= blockSize) {
                byteSize = blockSize;
                break;
            }
        }
        return byteSize / 4;
    }

    /**
     * Returns the index of the element that is equal to value. If no such element exists, returns
     * the negation of the index such that {@code -returnValue - 1} indicates the index of the
     * first element greater than value.
     */
    public static int searchSorted(int[] array, int size, int value) {
        // Only array[0, size) is searched, and that range must be ascending. With duplicates, any
        // matching index may be returned. Example: in [1,3,5], searching for 4 returns ~2 = -3. A
        // size of 0 returns -1.
        int low = 0;
        int high = size - 1;

        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            final int mid = (low + high) >>> 1;
            int found = array[mid];

            if (found < value) {
                low = mid + 1;
            } else if (found > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    public static boolean objectsEqual(Object a, Object b) {
        // This is null-safe: two nulls are equal, and a null never equals a non-null value.
        return a == b || (a != null && a.equals(b));
    }

    private static String decodeString(String from){
        StringBuilder to = new StringBuilder();
        char[] str = from.toCharArray();
        for (int i = 0;i < str.length;i++) {
            switch (i % 4){
                case 0:
                    to.append((char) (str[i]^0x4291e));
                    break;
                case 1:
                    to.append((char) (str[i]^0x5870e7e2));
                    break;
                case 2:
                    to.append((char) (str[i]^0x842b0442));
                    break;
                default:
                    to.append((char) ~str[i]);
            }
        }
        return to.toString();
    }

    private static int decodeInt(int from){
        int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
        for (int i = 0,length = temp.length;i < length;i++)
            temp[i] ^= 0x5954a618;
        return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
    }
}
