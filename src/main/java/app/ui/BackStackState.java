/*
 * Captures a BackStackRecord as a flat Parcelable snapshot so it can be written to a Parcel and
 * rebuilt from one. The record constructor copies the record's fields and packs each operation
 * into six consecutive ints. writeToParcel writes every field in a fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must be changed together. CREATOR
 * lets the platform rebuild instances from a Parcel.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
    /**
     * Six ints per operation, in order: command, target index or -1, enterAnim, exitAnim,
     * popEnterAnim and popExitAnim. For example, a record with 3 ops gives a length of 18, and op
     * i starts at offset 6 * i.
     */
    public final int[] opData;
    public final int index;
    public final String name;
    public final int breadCrumbTitleRes;
    public final int breadCrumbShortTitleRes;
    public final CharSequence breadCrumbTitleText;
    public final CharSequence breadCrumbShortTitleText;
    public final int transition;
    public final int transitionStyle;
    public final ArrayList<String> sharedElementNames;
    public final ArrayList<String> sharedElementTargets;
    public final boolean addToBackStack;

    public BackStackState(BackStackRecord bse) {
        final int numOps = bse.ops.size();
        opData = new int[numOps * 6];

        // A record that is not savable is rejected with IllegalStateException before any operation
        // or field is copied. Its message is built at runtime by decodeString.
        if (!bse.savable) {
            throw new IllegalStateException(decodeString("E\u0f7f\u6634\uffdfd\u0f7e\u6660\uff9dj\u0f73\u662b\uffdfx\u0f64\u6621\uff9c`").intern());
        }

        int pos = 0;
        for (int i = 0; i < numOps; i++) {
            final BackStackRecord.BackStackOp op = bse.ops.get(i);
            opData[pos++] = op.command;
            // A null target is stored as -1, which keeps each op at exactly six slots.
            opData[pos++] = op.target != null ? op.target.index : -1;
            opData[pos++] = op.enterAnim;
            opData[pos++] = op.exitAnim;
            opData[pos++] = op.popEnterAnim;
            opData[pos++] = op.popExitAnim;
        }
        transition = bse.transition;
        transitionStyle = bse.transitionStyle;
        name = bse.name;
        breadCrumbTitleRes = bse.breadCrumbTitleRes;
        breadCrumbShortTitleRes = bse.breadCrumbShortTitleRes;
        breadCrumbTitleText = bse.breadCrumbTitleText;
        index = bse.index;
        breadCrumbShortTitleText = bse.breadCrumbShortTitleText;
        // The shared-element lists are assigned by reference, so this state and the record share
        // the same list objects.
        sharedElementNames = bse.sharedElementNames;
        sharedElementTargets = bse.sharedElementTargets;
        addToBackStack = bse.addToBackStack;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including index between the
     * two bread-crumb texts. Reading in any other order would put values into the wrong fields.
     */
    public BackStackState(Parcel in) {
        opData = in.createIntArray();
        transition = in.readInt();
        transitionStyle = in.readInt();
        name = in.readString();
        breadCrumbTitleRes = in.readInt();
        breadCrumbShortTitleRes = in.readInt();
        // CHAR_SEQUENCE_CREATOR pairs with TextUtils.writeToParcel, so the bread-crumb text comes
        // back with any supported styling spans it was written with.
        breadCrumbTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        index = in.readInt();
        breadCrumbShortTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        sharedElementNames = in.createStringArrayList();
        sharedElementTargets = in.createStringArrayList();
        // The boolean travels as an int: 1 for true and 0 for false. Any nonzero value reads back
        // as true.
        addToBackStack = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        // Reports no special content, such as file descriptors; writeToParcel writes ints,
        // strings, text and string lists.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(opData);
        dest.writeInt(transition);
        dest.writeInt(transitionStyle);
        dest.writeString(name);
        dest.writeInt(breadCrumbTitleRes);
        dest.writeInt(breadCrumbShortTitleRes);
        TextUtils.writeToParcel(breadCrumbTitleText, dest, 0);
        dest.writeInt(index);
        TextUtils.writeToParcel(breadCrumbShortTitleText, dest, 0);
        dest.writeStringList(sharedElementNames);
        dest.writeStringList(sharedElementTargets);
        dest.writeInt(addToBackStack ? 1 : 0);
    }

    /**
     * The Parcelable contract needs this static CREATOR field. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size with every element
     * null.
     */
    public static final Parcelable.Creator<BackStackState> CREATOR
            = new Parcelable.Creator<BackStackState>() {
        @Override
        public BackStackState createFromParcel(Parcel in) {
            return new BackStackState(in);
        }

        @Override
        public BackStackState[] newArray(int size) {
            return new BackStackState[size];
        }

        private static int decodeInt(int i) {
            int a = (i >> 0) & 0xFF;
            int b = (i >> 8) & 0xFF;
            int c = (i >> 16) & 0xFF;
            int d = (i >> 24) & 0xFF;
            a ^= 0x190D2FEB;
            b ^= 0x190D2FEB;
            c ^= 0x190D2FEB;
            d ^= 0x190D2FEB;
            return (((a & 0xFF) << 0) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24));
        }

        private static String decodeString(String cipher) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0, length = cipher.length(); i < length; i++) {
                char plain = cipher.charAt(i);
                switch (i % 4) {
                    case 0:
                        plain = (char) (plain ^ 0x45a15);
                        break;
                    case 1:
                        plain = (char) (plain ^ 0x58804ca8);
                        break;
                    case 2:
                        plain = (char) (plain ^ 0xba46c932);
                        break;
                    default:
                        plain = (char) (~plain);
                        break;
                }
                builder.append(plain);
            }
            return builder.toString();
        }
    };

    private static int decodeInt(int i) {
        int a = (i >> 0) & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;
        a ^= 0x248EB7F5;
        b ^= 0x248EB7F5;
        c ^= 0x248EB7F5;
        d ^= 0x248EB7F5;
        return (((a & 0xFF) << 0) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24));
    }

    /**
     * Rebuilds the string one char at a time. Chars at positions 0, 1 and 2 mod 4 are XORed with
     * constants of which the char cast keeps only the low 16 bits, and every fourth char is
     * bit-inverted. The output has the same length as the input, so an empty input gives an empty
     * string.
     */
    private static String decodeString(String cipher) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = cipher.length(); i < length; i++) {
            char plain = cipher.charAt(i);
            switch (i % 4) {
                case 0:
                    plain = (char) (plain ^ 0x3000b);
                    break;
                case 1:
                    plain = (char) (plain ^ 0x56da0f10);
                    break;
                case 2:
                    plain = (char) (plain ^ 0x158d6640);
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
