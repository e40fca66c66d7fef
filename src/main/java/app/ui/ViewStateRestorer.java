/*
 * Runnable that renames views. When run, it replaces each listed view's transition name with the
 * value the map holds for that view's current name. It keeps the list and the map by reference and
 * reads them only inside run, so any changes made to them before it runs are the ones it uses.
 * Both are raw types: every element must be a View and every map value a String, or run throws
 * ClassCastException.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

/**
 * Restores the transition names of the given views from the name map.
 */
public class ViewStateRestorer implements Runnable {
    public final ArrayList views;
    public final Map textByName;

    public ViewStateRestorer(BaseTransitionImpl impl, ArrayList nonExistentViews,
                             Map namedViews) {
        this.views = nonExistentViews;
        this.textByName = namedViews;
    }

    @Override
    public void run() {
        // The size is read once before the loop, so the list must not shrink while run is
        // executing.
        final int numViews = views.size();
        for (int i = 0; i < numViews; i++) {
            final View view = (View) views.get(i);
            // getTransitionName exists from API level 21, so this code assumes at least that
            // platform level.
            final String transitionName = view.getTransitionName();
            // The current name is used as the lookup key. With the map {"hero" -> "a"}, a view
            // named "hero" is renamed "a". A name that is missing from the map yields null, which
            // clears that view's transition name.
            view.setTransitionName((String) textByName.get(transitionName));
        }
    }

    private static int decodeInt(int i) {
        int a = (i >> 0) & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;
        a ^= 0xA10CA194;
        b ^= 0xA10CA194;
        c ^= 0xA10CA194;
        d ^= 0xA10CA194;
        return (((a & 0xFF) << 0) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24));
    }

    private static String decodeString(String cipher) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = cipher.length(); i < length; i++) {
            char plain = cipher.charAt(i);
            switch (i % 4) {
                case 0:
                    plain = (char) (plain ^ 0x40555);
                    break;
                case 1:
                    plain = (char) (plain ^ 0x5863402f);
                    break;
                case 2:
                    plain = (char) (plain ^ 0x50fbeb3d);
                    break;
                default:
                    plain = (char) (~plain);
                    break;
            }
            builder.append(plain);
        }
        return builder.toString();
    }
}
