/*
 * Maps value classes to codecs and wraps any value in a Decoder chosen from them. Codecs are added
 * with register, keyed by the type they report. wrap then picks a codec by exact class, then by
 * any registered supertype, and otherwise falls back to defaultFactory, whose ObjectLoader just
 * hands the value back. Both methods lock the registry instance, so registration and lookup from
 * different threads do not interleave on the shared map.
 */
package app.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TypeRegistry {
   /**
    * Fallback that wrap uses when no registered codec fits. It must not be passed to register,
    * because its getType throws instead of naming a type.
    */
   public static final Decoder.TypedCodec<?> defaultFactory = new Decoder.TypedCodec<Object>() {
      private static int decodeInt(int encoded) {
         char[] chars = new char[]{(char)(encoded & 255), (char)(encoded >> 8 & 255), (char)(encoded >> 16 & 255), (char)(encoded >> 24 & 255)};

         for(int i = 0; i < chars.length; ++i) {
            chars[i] = (char)(chars[i] ^ 974895742);
         }

         return chars[0] & 255 | (chars[1] & 255) << 8 | (chars[2] & 255) << 16 | (chars[3] & 255) << 24;
      }

      private static String decodeString(String encoded) {
         StringBuilder sb = new StringBuilder();
         char[] chars = encoded.toCharArray();

         for(int i = 0; i < chars.length; ++i) {
            switch(i % 4) {
            case 0:
               sb.append((char)(chars[i] ^ 216155));
               break;
            case 1:
               sb.append((char)(chars[i] ^ 1478367578));
               break;
            case 2:
               sb.append((char)(chars[i] ^ 499955814));
               break;
            default:
               sb.append((char)(chars[i] ^ -1));
            }
         }

         return sb.toString();
      }

      @Override
      public Decoder<Object> withValue(Object value) {
         return new TypeRegistry.ObjectLoader(value);
      }

      @Override
      public Class<Object> getType() {
         throw new UnsupportedOperationException(decodeString("").intern());
      }
   };
   /**
    * Keyed by each codec's getType(). Being a HashMap, the order in which the supertype scan in
    * wrap visits entries is unspecified.
    */
   public final Map<Class<?>, Decoder.TypedCodec<?>> factories = new HashMap();

   private static int decodeInt(int encoded) {
      char[] chars = new char[]{(char)(encoded & 255), (char)(encoded >> 8 & 255), (char)(encoded >> 16 & 255), (char)(encoded >> 24 & 255)};

      for(int i = 0; i < chars.length; ++i) {
         chars[i] = (char)(chars[i] ^ 623827829);
      }

      return chars[0] & 255 | (chars[1] & 255) << 8 | (chars[2] & 255) << 16 | (chars[3] & 255) << 24;
   }

   private static String decodeString(String encoded) {
      StringBuilder sb = new StringBuilder();
      char[] chars = encoded.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         switch(i % 4) {
         case 0:
            sb.append((char)(chars[i] ^ 187074));
            break;
         case 1:
            sb.append((char)(chars[i] ^ 1456231965));
            break;
         case 2:
            sb.append((char)(chars[i] ^ -497279572));
            break;
         default:
            sb.append((char)(chars[i] ^ -1));
         }
      }

      return sb.toString();
   }

   /**
    * For example, with only a Number codec registered, wrap(Integer 5) misses the exact lookup for
    * Integer, the scan finds Number assignable from Integer, and that codec's withValue(5) is
    * returned; wrap("x") finds nothing and yields an ObjectLoader holding "x".
    */
   public synchronized <T> Decoder<T> wrap(T value) {
      // A null value has to be stopped here, since value.getClass() below would otherwise throw.
      Preconditions.checkNotNull(value, decodeString("").intern());

      Decoder.TypedCodec factory = this.factories.get(value.getClass());
      if (factory == null) {
         Iterator valueIter = this.factories.values().iterator();

         while(valueIter.hasNext()) {
            Decoder.TypedCodec<?> currentFactory = (Decoder.TypedCodec)valueIter.next();
            // When several registered supertypes match, whichever the map iterates first wins, so
            // overlapping registrations give no fixed choice.
            if (currentFactory.getType().isAssignableFrom(value.getClass())) {
               factory = currentFactory;
               break;
            }
         }
      }

      if (factory == null) {
         factory = defaultFactory;
      }

      return factory.withValue(value);
   }

   public synchronized void register(Decoder.TypedCodec<?> factory) {
      // Registering a second codec that reports the same type replaces the first.
      this.factories.put(factory.getType(), factory);
   }

   /**
    * Decoder that returns the wrapped value unchanged. reset has nothing to restore, since the
    * value is final.
    */
   public static final class ObjectLoader implements Decoder<Object> {
      public final Object value;

      public ObjectLoader(Object value) {
         this.value = value;
      }

      private static int decodeInt(int encoded) {
         char[] chars = new char[]{(char)(encoded & 255), (char)(encoded >> 8 & 255), (char)(encoded >> 16 & 255), (char)(encoded >> 24 & 255)};

         for(int i = 0; i < chars.length; ++i) {
            chars[i] = (char)(chars[i] ^ 741065249);
         }

         return chars[0] & 255 | (chars[1] & 255) << 8 | (chars[2] & 255) << 16 | (chars[3] & 255) << 24;
      }

      private static String decodeString(String encoded) {
         StringBuilder sb = new StringBuilder();
         char[] chars = encoded.toCharArray();

         for(int i = 0; i < chars.length; ++i) {
            switch(i % 4) {
            case 0:
               sb.append((char)(chars[i] ^ 175971));
               break;
            case 1:
               sb.append((char)(chars[i] ^ 1455257508));
               break;
            case 2:
               sb.append((char)(chars[i] ^ -1382761492));
               break;
            default:
               sb.append((char)(chars[i] ^ -1));
            }
         }

         return sb.toString();
      }

      @Override
      public Object getValue() {
         return this.value;
      }

      @Override
      public void reset() {
      }
   }
}
