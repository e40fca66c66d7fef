package app.ui;

/**
 * Short descriptions of objects for dumps.
 */
public final class ObjectTags {
    /** Appends "SimpleName{identity hash}", or "null". */
    public static void appendObjectSummary(Object obj, StringBuilder out) {
        if (obj == null) {
            out.append("null");
            return;
        }
        String name = obj.getClass().getName();
        out.append(name.substring(name.lastIndexOf('.') + 1)).append('{')
                .append(Integer.toHexString(System.identityHashCode(obj))).append('}');
    }
}
