/*
 * When setupRoundRect is called, it installs on ShadowRoundRectDrawable a shared static painter
 * that draws rounded outlines with Canvas.drawRoundRect. Because painter is static, the most
 * recent setup call decides how all drawables reading that field draw. Drawing that happens before
 * this call uses whatever painter was set earlier.
 */
package app.ui;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 圆角矩形轮廓设置
 */
@TargetApi(17)
public class RoundRectOutlineSetup extends BaseRoundRectSetup {
    @Override
    public void setupRoundRect() {
        // The anonymous painter captures nothing from this instance, so it stays usable after the
        // setup object is discarded.
        ShadowRoundRectDrawable.painter = new ShadowRoundRectDrawable.RoundRectPainter() {
            // Static members in an anonymous class need Java 16 or later; each of the four bytes
            // is XORed with the constant's lowest byte.
            private static int decodeInt(int from){
                int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
                for (int i = 0,length = temp.length;i < length;i++)
                    temp[i] ^= 0x13fba70f;
                return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
            }

            // Positions 0 to 2 modulo 4 are XORed with the low 16 bits of their constant, and
            // position 3 is complemented.
            private static String decodeString(String from){
                StringBuilder to = new StringBuilder();
                char[] str = from.toCharArray();
                for (int i = 0;i < str.length;i++) {
                    switch (i % 4){
                        case 0:
                            to.append((char) (str[i]^0x4418e));
                            break;
                        case 1:
                            to.append((char) (str[i]^0x5873acca));
                            break;
                        case 2:
                            to.append((char) (str[i]^0x87790ad9));
                            break;
                        default:
                            to.append((char) ~str[i]);
                    }
                }
                return to.toString();
            }

            @Override
            public void drawRoundedOutline(Canvas canvas,
                                           RectF rect, float rx, Paint paint) {
                // rx is passed as both x and y radius, so corners are circular; for example, rx =
                // 8 rounds each corner with an 8-unit quarter circle.
                canvas.drawRoundRect(rect, rx, rx, paint);
            }
        };
    }

    /**
     * Bytes are XORed individually, so only the constant's lowest byte matters.
     */
    private static int decodeInt(int from){
        int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
        for (int i = 0,length = temp.length;i < length;i++)
            temp[i] ^= 0x328df71b;
        return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
    }

    /**
     * Same per-position scheme as the painter's decodeString, with other constants.
     */
    private static String decodeString(String from){
        StringBuilder to = new StringBuilder();
        char[] str = from.toCharArray();
        for (int i = 0;i < str.length;i++) {
            switch (i % 4){
                case 0:
                    to.append((char) (str[i]^0x37c5c));
                    break;
                case 1:
                    to.append((char) (str[i]^0x582d24bc));
                    break;
                case 2:
                    to.append((char) (str[i]^0x52a30a28));
                    break;
                default:
                    to.append((char) ~str[i]);
            }
        }
        return to.toString();
    }
}
