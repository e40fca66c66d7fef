/*
 * Packs one fragment transition step into a Runnable. The constructor stores the fragments, the
 * pop flag, the shared elements and the epicenter data. run applies the changes through
 * ListUtils.applyChanges with a final false argument. Then, if an epicenter view was given, run
 * writes that view's screen bounds into the stored Rect.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

/**
 * 视图更新
 */
public final class ViewUpdateTask implements Runnable {
    public final boolean isPop;
    public final Fragment outFragment;
    public final Fragment inFragment;
    public final TransitionGroup sharedElements;
    public final View epicenterView;
    public final BaseTransitionImpl impl;
    /**
     * This Rect is filled in place, not replaced, so anyone holding the same Rect sees the bounds
     * after run; it must be non-null whenever epicenterView is.
     */
    public final Rect epicenter;

    /**
     * inFragment comes before outFragment here, and run passes them to applyChanges in that same
     * order.
     */
    public ViewUpdateTask(Fragment inFragment, Fragment outFragment, boolean isPop, TransitionGroup sharedElements, View epicenterView, BaseTransitionImpl impl, Rect epicenter) {
        this.inFragment = inFragment;
        this.outFragment = outFragment;
        this.isPop = isPop;
        this.sharedElements = sharedElements;
        this.epicenterView = epicenterView;
        this.impl = impl;
        this.epicenter = epicenter;
    }

    /**
     * Only the constant's lowest byte affects each of the four bytes.
     */
    private static int decodeInt(int from){
        int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
        for (int i = 0,length = temp.length;i < length;i++)
            temp[i] ^= 0xca9eca5e;
        return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
    }

    /**
     * Chars at positions 0 to 2 modulo 4 are XORed with the low 16 bits of a constant; position 3
     * is complemented.
     */
    private static String decodeString(String from){
        StringBuilder to = new StringBuilder();
        char[] str = from.toCharArray();
        for (int i = 0;i < str.length;i++) {
            switch (i % 4){
                case 0:
                    to.append((char) (str[i]^0x3afea));
                    break;
                case 1:
                    to.append((char) (str[i]^0x58462ca5));
                    break;
                case 2:
                    to.append((char) (str[i]^0xe8e1a2c3));
                    break;
                default:
                    to.append((char) ~str[i]);
            }
        }
        return to.toString();
    }

    /**
     * Nothing guards against repeated calls, so each run repeats applyChanges and the bounds
     * query.
     */
    @Override
    public void run() {
        // Changes are applied before the epicenter is read, so the measurement follows the update.
        ListUtils.applyChanges(inFragment, outFragment,
                isPop, sharedElements, false);
        // When epicenterView is null, impl is never touched and epicenter is left as it was. impl
        // may be null only in that case.
        if (null != epicenterView) {
            impl.getBoundsOnScreen(epicenterView, epicenter);
        }
    }
}
