/*
 * Pairs a reflected Method with an integer rank as a key whose equality looks only at the rank and
 * the method's name, so overloads of one name with the same rank count as the same key.
 */
package app.ui;

import java.lang.reflect.Method;

public class MethodKey {

    public Method method;
    public int rank;

    private static String decodeText(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
            case 0:
                builder.append((char) (cs[i] ^ 0x47c06));
                break;
            case 1:
                builder.append((char) (cs[i] ^ 0x588d9307));
                break;
            case 2:
                builder.append((char) (cs[i] ^ 0xec25f781));
                break;
            default:
                builder.append((char) ~cs[i]);
            }

        }

        return builder.toString();
    }

    private static int unmixInt(int hash) {
        int b0 = (hash >> 24) & 0xff;
        int b1 = (hash >> 16) & 0xff;
        int b2 = (hash >> 8) & 0xff;
        int b3 = hash & 0xff;
        int[] intValues = new int[] { b3, b2, b1, b0 };
        for (int i = 0; i < intValues.length; ++i) {
            intValues[i] = intValues[i] ^ 0x65864105;
        }
        return (intValues[0] & 0xFF) | (intValues[1] & 0xFF) << 8 | (intValues[2] & 0xFF) << 16
                | (intValues[3] & 0xFF) << 24;
    }

    /**
     * Only an instance of exactly MethodKey can match, because subclasses fail the getClass test.
     * Parameter types and declaring class are ignored, and a null method on either side throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object  mKey) {

        if (this == mKey) {
            return true;
        }
        if (mKey == null ||
                MethodKey.class != mKey.getClass()) {
            return false;
        }
        MethodKey methodKey = (MethodKey) mKey;
        if (this.rank != methodKey.rank||
                !this.method.getName().equals(methodKey.method.getName())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing the same two inputs: rank 2 and a name whose hash is h
        // give 62 + h, wrapping on int overflow.
        int hash = this.rank * 31;
        return hash + this.method.getName().hashCode();
    }
}
