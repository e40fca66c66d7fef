/*
 * Declares an interface with no abstract methods. It holds only two private static helpers, which
 * can be called only from inside the interface. One XORs each character of a string with one of
 * four keys chosen by index modulo 4. The other XORs each byte of an int with a fixed constant.
 */
package app.ui;

public interface Helpers {

    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            // For example, index 6 gives 6 % 4 = 2, so that character uses the case 2 key.
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 115534));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1449712417));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ 563744682));
                    break;
                default:
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }

    /**
     * The result depends only on the constant's low byte, because every byte is masked with 255
     * when the int is rebuilt.
     */
    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ -740564141);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }
}
