/*
 * Wraps at most one Parcelable so it can travel through a Parcel, with EMPTY as the shared
 * instance whose content is null. writeToParcel writes the held object, or null for EMPTY, and
 * CREATOR reads that one slot back, so a written EMPTY comes back as the same EMPTY instance. The
 * Parcelable constructor rejects null and turns EMPTY into a null content, while the Parcel
 * constructor reads the slot and turns null into EMPTY. EMPTY is an anonymous subclass because the
 * class is abstract.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableWrapper implements Parcelable {
    /**
     * As a ClassLoaderCreator it lets Parcel call the two-argument overload with a class loader.
     * EMPTY is read when a method runs, not when CREATOR is built, so declaring CREATOR before
     * EMPTY causes no problem during static setup.
     */
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new Parcelable.ClassLoaderCreator<ParcelableWrapper>() {
        @Override
        public ParcelableWrapper createFromParcel(Parcel in) {
            // The nested slot must be null, as EMPTY writes it; any stored object makes reading
            // fail with IllegalStateException, so EMPTY is the only wrapper this creator can read
            // back.
            if (in.readParcelable(null) != null) {
                throw new IllegalStateException(decodeString("").intern());
            }

            // Returns the shared singleton rather than a new object, so callers can compare the
            // result with EMPTY by reference.
            return EMPTY;
        }

        @Override
        public ParcelableWrapper createFromParcel(Parcel in, ClassLoader loader) {
            // Same check as the one-argument overload, but the nested object is resolved with the
            // given loader.
            if (in.readParcelable(loader) != null) {
                throw new IllegalStateException(
                        decodeString(
                                ""
                        ).intern()
                );
            }

            return EMPTY;
        }

        @Override
        public ParcelableWrapper[] newArray(int size) {
            // Elements start out null, as newArray requires.
            return new ParcelableWrapper[size];
        }

        // XORs each character with a key picked by its position; every fourth one is inverted.
        private static String decodeString(String s) {
            StringBuilder builder = new StringBuilder();
            char[] chars = s.toCharArray();

            for (int i = 0; i < chars.length; ++i) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x4d520));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x59d307e3));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0xa08d4d52));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }

            return builder.toString();
        }

        // XORs each byte of the value with the low byte of a fixed key.
        private static int decodeInt(int value) {
            int[] bytes = new int[4];
            bytes[3] = value >> 24 & 0xff;
            bytes[2] = value >> 16 & 0xff;
            bytes[1] = value >> 8 & 0xff;
            bytes[0] = value & 0xff;

            for (int i = 0; i < bytes.length; ++i) {
                bytes[i] ^= 0x6f1ae5b9;
            }

            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        }
    };
    /**
     * Built through the marker constructor, so its content is null; the Parcelable constructor
     * would reject a null argument.
     */
    public static final ParcelableWrapper EMPTY = new ParcelableWrapper((ParcelMarker) null) {
        // XORs each character with a key picked by its position; every fourth one is inverted.
        private static String decodeString(String s) {
            StringBuilder builder = new StringBuilder();
            char[] chars = s.toCharArray();

            for (int i = 0; i < chars.length; ++i) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x392c2));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x58395fdf));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0xdb0349de));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }

            return builder.toString();
        }

        // XORs each byte of the value with the low byte of a fixed key.
        private static int decodeInt(int value) {
            int[] bytes = new int[4];
            bytes[3] = value >> 24 & 0xff;
            bytes[2] = value >> 16 & 0xff;
            bytes[1] = value >> 8 & 0xff;
            bytes[0] = value & 0xff;

            for (int i = 0; i < bytes.length; ++i) {
                bytes[i] ^= 0x9a1fba2c;
            }

            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        }
    };

    /**
     * Null for instances from the marker constructor, such as EMPTY, and when EMPTY itself is
     * passed to the Parcelable constructor; the Parcel constructor stores EMPTY instead of null.
     */
    public final Parcelable parcelable;

    /**
     * The marker is not read; it only selects this overload, which leaves the content null.
     */
    public ParcelableWrapper(ParcelMarker marker) {
        parcelable = null;
    }

    public ParcelableWrapper(Parcelable parcelable) {
        // A null argument is rejected with IllegalArgumentException; to get no content, pass
        // EMPTY, which the next step stores as null.
        if (parcelable == null) {
            throw new IllegalArgumentException(decodeString("").intern());
        }

        // EMPTY is unwrapped to null, so this constructor never holds EMPTY inside another
        // wrapper; any other Parcelable is kept as given.
        this.parcelable = parcelable == EMPTY ? null : parcelable;
    }

    public ParcelableWrapper(Parcel in, ClassLoader loader) {
        // Reads the nested slot with the given loader; a null slot becomes EMPTY, so content built
        // on this path is never null.
        Parcelable p = in.readParcelable(loader);
        this.parcelable = p == null ? EMPTY : p;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the held object, or null when there is none, into the single slot that CREATOR
        // and the Parcel constructor read back.
        dest.writeParcelable(parcelable, flags);
    }

    // XORs each byte of the value with the low byte of a fixed key.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;

        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] ^= 0x5f2dd155;
        }

        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // XORs each character with a key picked by its position; every fourth one is inverted.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; ++i) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x444ed));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x58741a64));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xaca01e81));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }

        return builder.toString();
    }
}
