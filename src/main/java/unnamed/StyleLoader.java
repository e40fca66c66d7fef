/*
 * Builds a map from each public static int field of android.R.style to its field name, read by
 * reflection, so a style resource id can be turned back into its name.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** The platform's public styles, by resource id. */
public final class StyleLoader {
    private StyleLoader() {
    }

    public static Map<Integer, String> loadSystemStyles() {
        Map<Integer, String> styles = new HashMap<>();
        for (Field field : android.R.style.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                try {
                    // getInt(null) reads a static field; if two names share an id, the map keeps
                    // whichever one getFields lists last.
                    styles.put(field.getInt(null), field.getName());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return styles;
    }
}
