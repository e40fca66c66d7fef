/*
 * Wraps a Serializer for a declared type and, when writing, may switch to a serializer for the
 * value's actual class. Reading always goes straight to the delegate. On write,
 * getRuntimeTypeIfMoreSpecific swaps the declared type for value.getClass() when the value is
 * non-null and the declared type is Object, a type variable or any Class. When that changes the
 * type, the factory is asked for an adapter, and a non-reflective adapter is preferred; the
 * runtime adapter is used if both are reflective.
 */
package app.ui;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class TypeAdapterWrapper<T> extends Serializer<T> {
  /**
   * Asked on every write whose runtime type differs from the declared one, so adapter lookup cost
   * is paid per value.
   */
  public final Key factory;
  public final Serializer<T> delegate;
  public final Type runtimeType;

  public TypeAdapterWrapper(Key factory, Serializer<T> delegate, Type runtimeType) {
    this.factory = factory;
    this.delegate = delegate;
    this.runtimeType = runtimeType;
  }

    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ -43864273);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }

    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 244616));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1481083241));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ 241045120));
                    break;
                default:
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }

    /**
     * Reading has no value whose class could be inspected, so the declared delegate is used
     * unconditionally.
     */
    @Override public T read(JsonReader in) {
    return delegate.read(in);
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  @Override
  public void write(JsonWriter out, T value) {
    Serializer<T> chosen = delegate;
    // Class objects are unique per loaded type, so a value whose class equals the declared class
    // keeps the delegate and skips the lookup.
    Type runtimeType = getRuntimeTypeIfMoreSpecific(this.runtimeType, value);
    if (runtimeType != this.runtimeType) {
      // A new TypeToken is built for each such write.
      Serializer<?> runtimeTypeAdapter = factory.getAdapter(new TypeToken(runtimeType));
      // Keep the declared adapter when the runtime one is reflective and the declared one is not
      if (!(runtimeTypeAdapter instanceof ReflectiveFactory.Adapter)) {
        chosen = (Serializer<T>) runtimeTypeAdapter;
      } else if (!(delegate instanceof ReflectiveFactory.Adapter)) {
        chosen = delegate;
      } else {
        // When both adapters are reflective, the runtime-type adapter is used.
        chosen = (Serializer<T>) runtimeTypeAdapter;
      }

    }
    // A null value leaves the type unchanged, so the delegate writes it.
    chosen.write(out, value);
  }

  /**
   * Finds a compatible runtime type if it is more specific
   */
  private static Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
    // Because any Class qualifies, a declared concrete class is also replaced: a declared Number
    // with an Integer value yields Integer.
    if (value != null
        && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
      type = value.getClass();
    }
    return type;
  }
}
