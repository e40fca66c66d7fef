package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The bits of the soft info's handle, one a flag, bit n for the flag of ordinal n.
 */
public enum StatusFlag {
    SINGLE_VERIFY, FLAG_1, FLAG_2, REMOTE_NOTICE, SOFT_UPDATE;

    /** The flags set in handle, in ordinal order. */
    public static List<StatusFlag> getFlags(int handle) {
        List<StatusFlag> flags = new ArrayList<>();
        for (StatusFlag flag : values()) {
            if ((handle & 1 << flag.ordinal()) != 0) {
                flags.add(flag);
            }
        }
        return flags;
    }
}
