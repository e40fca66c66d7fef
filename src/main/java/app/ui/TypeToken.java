/*
 * Represents a Java type captured either from the type argument of a subclass or from an explicit
 * Type, stored in the canonical form GsonTypes produces. Raw class and hash are computed once in
 * the constructor, and equality compares the captured types with GsonTypes.equals.
 */
package app.ui;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    @SuppressWarnings("unchecked")
    public TypeToken() {
        // For new TypeToken<List<String>>() {} the superclass is TypeToken<List<String>>, whose
        // first type argument List<String> becomes the type.
        Type superclass = getClass().getGenericSuperclass();
        // A plain Class here means the subclass gave no type argument, so there is nothing to
        // capture.
        if (superclass instanceof Class) {
            throw new RuntimeException(decodeString("").intern());
        }
        this.type = GsonTypes.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) GsonTypes.getRawType(type);
        this.hash = type.hashCode();
    }

    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        // throw null raises NullPointerException, so a null type is rejected before
        // canonicalization.
        if (type == null) throw null;
        this.type = GsonTypes.canonicalize(type);
        this.rawType = (Class<? super T>) GsonTypes.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Compares the canonical types, not rawType, so List<String> and List<Integer> differ
        // though both raw types are List.
        return o instanceof TypeToken<?> && GsonTypes.equals(type, ((TypeToken<?>) o).type);
    }
    private static String decodeString(String s) {
        StringBuilder b = new StringBuilder();
        char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; i++) {
            switch (i % 4) {
                case 0:
                    b.append((char) (cc[i] ^ 0x3e9b3));
                    break;
                case 1:
                    b.append((char) (cc[i] ^ 0x58568263));
                    break;
                case 2:
                    b.append((char) (cc[i] ^ 0x4328971e));
                    break;
                default:
                    b.append((char) (~cc[i]));
            }
        }
        return b.toString();
    }
    private static int decodeInt(int i) {
        int[] ii = new int[4]; 
        ii[3] = ((i>>24) & 0xFF);
        ii[2] = ((i>>16) & 0xFF);
        ii[1] = ((i>>8) & 0xFF);
        ii[0] = (i & 0xFF);
        for (int j = 0; j < ii.length; j++) {
            ii[j] ^= 0xca91aaba;
        }
        return (ii[0] & 0xFF) | (ii[1] & 0xFF) << 8 | (ii[2] & 0xFF) << 16 | (ii[3] & 0xFF) << 24;
    }
    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return GsonTypes.typeToString(type);
    }
}
