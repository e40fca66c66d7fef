/*
 * Base for numbered fields. Subclasses decide how a field header is written and how presence is
 * checked. The int and Parcelable helpers here cast this to ParcelAccessor and use its parcel, so
 * they work only on that subtype. Each read returns the caller's default when its field is absent.
 */
package app.ui;

import android.os.Parcelable;

public abstract class ParcelWrapper {
    public abstract void setFieldHeader(int field);

    public abstract boolean isFieldSet(int field);

    public abstract void begin();

    /**
     * Fills a format string with the package name and simple name of clazz, then loads that class
     * through clazz's class loader. The false argument skips static initialization, and
     * ClassNotFoundException is thrown when no such class exists.
     */
    public static Class loadClassFor(Class<? extends ConfigDecoders> clazz) throws ClassNotFoundException {
        return Class.forName(String.format(decode("").intern(), clazz.getPackage().getName(), clazz.getSimpleName()), false, clazz.getClassLoader());
    }

    // Decodes an obfuscated string constant.
    private static String decode(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x36e31));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x582b61ea));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0x50d4393f));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }

    public void writeField(int value, int field) {
        // The header is written first, so it comes before the int in the parcel.
        setFieldHeader(field);
        ((ParcelAccessor) this).parcel.writeInt(value);
    }

    public int readField(int def, int field) {
        if (!isFieldSet(field)) {
            return def;
        }

        // The int is read at the parcel's current position once isFieldSet has returned true.
        return ((ParcelAccessor) this).parcel.readInt();
    }

    public <T extends Parcelable> T readParcelableField(T def, int field) {
        if (!isFieldSet(field)) {
            return def;
        }

        // The class of the Parcelable is resolved with ParcelAccessor's class loader.
        return ((ParcelAccessor) this).parcel.readParcelable(ParcelAccessor.class.getClassLoader());
    }
}
