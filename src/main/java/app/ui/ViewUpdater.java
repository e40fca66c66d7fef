/*
 * A Runnable that copies transition names onto two parallel sets of views. For each index below
 * count, it gives views[i] the name values[i] and targetViews[i] the name targetValues[i]. The
 * constructor stores references to the four lists without copying them and does not keep the
 * transition argument, so run reads whatever the lists hold when it executes.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public class ViewUpdater implements Runnable {
    public final int count;
    public final ArrayList values;
    public final ArrayList views;
    public final ArrayList targetValues;
    public final ArrayList targetViews;

    /**
     * All four lists must hold at least count elements. The view lists must contain Views and the
     * value lists Strings, or run fails with IndexOutOfBoundsException or ClassCastException.
     */
    public ViewUpdater(final BaseTransitionImpl transition, final int count, final ArrayList views, final ArrayList values, final ArrayList targetViews, final ArrayList targetValues) {
        this.count = count;
        this.views = views;
        this.values = values;
        this.targetViews = targetViews;
        this.targetValues = targetValues;
    }

    /**
     * Masks each byte to 8 bits after the XOR, so only the constant's lowest byte affects the
     * result.
     */
    private static int unscrambleInt(final int value) {
        final int[] bytes = new int[]{value & 255, value >> 8 & 255, value >> 16 & 255, value >> 24 & 255};

        for(int i = 0; i < bytes.length; ++i) {
            bytes[i] ^= 0xbaf13cd3;
        }

        return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 24;
    }

    private static String unscrambleString(final String input) {
        final StringBuilder builder = new StringBuilder();
        final char[] chars = input.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            switch(i % 4) {
                case 0:
                    builder.append((char)(chars[i] ^ 275342));
                    break;
                case 1:
                    builder.append((char)(chars[i] ^ 0x58723961));
                    break;
                case 2:
                    builder.append((char)(chars[i] ^ 0x85d002e7));
                    break;
                default:
                    builder.append((char)(~chars[i]));
            }
        }

        return builder.toString();
    }

    @Override
    public void run() {
        // The loop is bounded by count, not by the list sizes. With count 0 nothing changes. With
        // count 2, indexes 0 and 1 are set on both sides, giving four names in all.
        for(int i = 0; i < this.count; ++i) {
            ((View)this.views.get(i)).setTransitionName((String)this.values.get(i));
            ((View)this.targetViews.get(i)).setTransitionName((String)this.targetValues.get(i));
        }

    }
}
