/*
 * Holds int view-id constants used to find or tag views by id. Each field is a compile-time
 * constant, so Java inlines its value into the code that reads it, and any caller must be
 * recompiled after a value changes. All values fall in one block from 2131034112
 * (action_container) to 2131034162 (title), with some numbers in that range left unassigned here.
 */
package app.ui;

/**
 * No instances or methods are needed to use the ids, because the class is read only through its
 * static constants.
 */
public final class ViewIds {
    /**
     * Tag for transition groups.
     */
    public static final int tag_transition_group = 2131034151;

    /**
     * Tag for the unhandled key event manager.
     */
    public static final int tag_unhandled_key_event_manager = 2131034152;

    /**
     * Tag for unhandled key listeners.
     */
    public static final int tag_unhandled_key_listeners = 2131034153;
    /**
     * Each value below differs from action_container by a small offset. For example, actions is
     * 2131034112 + 4 and title is 2131034112 + 50.
     */
    public static final int action_container = 2131034112;
    public static final int action_divider = 2131034113;
    public static final int action_image = 2131034114;
    public static final int action_text = 2131034115;
    public static final int actions = 2131034116;
    /**
     * Numbers skipped between neighbours are not defined in this class. For example, 2131034117
     * lies between actions and async but has no constant here.
     */
    public static final int async = 2131034118;
    public static final int blocking = 2131034119;
    public static final int chronometer = 2131034124;
    public static final int forever = 2131034132;
    public static final int icon = 2131034135;
    public static final int icon_group = 2131034136;
    public static final int info = 2131034137;
    public static final int italic = 2131034138;
    public static final int line1 = 2131034140;
    public static final int line3 = 2131034141;
    public static final int normal = 2131034143;
    public static final int notification_background = 2131034144;
    public static final int notification_main_column = 2131034145;
    public static final int notification_main_column_container = 2131034146;
    public static final int right_icon = 2131034148;
    public static final int right_side = 2131034149;
    /**
     * The three tag constants declared at the top take the values 2131034151 to 2131034153, which
     * fall between right_side and text; declaration order does not follow value order.
     */
    public static final int text = 2131034159;
    public static final int text2 = 2131034160;
    public static final int time = 2131034161;
    public static final int title = 2131034162;

    private static int decodeInt(int i) {
        int a = (i >> 0) & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;
        a ^= 0x24A7A9F0;
        b ^= 0x24A7A9F0;
        c ^= 0x24A7A9F0;
        d ^= 0x24A7A9F0;
        return (((a & 0xFF) << 0) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24));
    }

    private static String decodeString(String cipher) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = cipher.length(); i < length; i++) {
            char plain = cipher.charAt(i);
            switch (i % 4) {
                case 0:
                    plain = (char) (plain ^ 0x381dd);
                    break;
                case 1:
                    plain = (char) (plain ^ 0x582da83d);
                    break;
                case 2:
                    plain = (char) (plain ^ 0x52cf13e2);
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
