/*
 * Single-method callback that receives a result of type T.
 */
package app.ui;

/**
 * 结果处理
 *
 * @param <T> 结果类型
 */
public interface ResultHandler<T> {
    void onResult(T result);

    /**
     * Private interface methods need Java 9 or later. Chars at positions 0 to 2 modulo 4 are XORed
     * with the low 16 bits of a constant, and every fourth char is complemented.
     */
    private static String decodeString(String from){
        StringBuilder to = new StringBuilder();
        char[] str = from.toCharArray();
        for (int i = 0;i < str.length;i++) {
            switch (i % 4){
                case 0:
                    to.append((char) (str[i]^0x43e72));
                    break;
                case 1:
                    to.append((char) (str[i]^0x58738edb));
                    break;
                case 2:
                    to.append((char) (str[i]^0x876c391d));
                    break;
                default:
                    to.append((char) ~str[i]);
            }
        }
        return to.toString();
    }

    /**
     * Only the constant's lowest byte affects each of the four bytes.
     */
    private static int decodeInt(int from){
        int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
        for (int i = 0,length = temp.length;i < length;i++)
            temp[i] ^= 0x8da648fa;
        return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
    }
}
