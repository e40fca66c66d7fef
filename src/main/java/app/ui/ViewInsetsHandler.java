/*
 * Contract for a callback that takes a view and its WindowInsets and returns a WindowInsets, the
 * same shape as View.OnApplyWindowInsetsListener.onApplyWindowInsets.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;

/**
 * 视图边衬区处理接口
 */
public interface ViewInsetsHandler {
    /**
     * The returned insets may be the argument itself or a new object.
     */
    WindowInsets applyInsets(View view, WindowInsets insets);

    /**
     * Requires Java 9 for a private interface method; chars are XORed or complemented by position
     * modulo 4.
     */
    private static String decodeString(String from){
        StringBuilder to = new StringBuilder();
        char[] str = from.toCharArray();
        for (int i = 0;i < str.length;i++) {
            switch (i % 4){
                case 0:
                    to.append((char) (str[i]^0x318e4));
                    break;
                case 1:
                    to.append((char) (str[i]^0x580e4ebd));
                    break;
                case 2:
                    to.append((char) (str[i]^0xe8b9f46a));
                    break;
                default:
                    to.append((char) ~str[i]);
            }
        }
        return to.toString();
    }

    /**
     * Only the constant's lowest byte affects each reassembled byte.
     */
    private static int decodeInt(int from){
        int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
        for (int i = 0,length = temp.length;i < length;i++)
            temp[i] ^= 0x311117c2;
        return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
    }
}
