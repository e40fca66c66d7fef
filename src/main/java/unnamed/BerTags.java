/*
 * Splits a BER identifier octet into its class (top two bits), its constructed flag (0x20) and its
 * low five-bit tag number.
 */
package unnamed;

/** The fields of a BER identifier octet (X.690 8.1.2). */
public final class BerTags {
    public static final int CLASS_UNIVERSAL = 0;
    public static final int CLASS_CONTEXT_SPECIFIC = 2;

    private BerTags() {
    }

    public static int getTagNumber(byte identifier) {
        return identifier & 0x1F;
    }

    public static boolean isConstructed(byte identifier) {
        return (identifier & 0x20) != 0;
    }

    public static int getTagClass(byte identifier) {
        // Masking with 0xFF first avoids sign extension, so 0xA0 gives class 2.
        return (identifier & 0xFF) >> 6;
    }
}
