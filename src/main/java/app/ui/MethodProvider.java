/*
 * Adapts a reflective Method and the object it is called on into an InstanceFactory: instantiate
 * hands the requested Class to that method and returns its result as T. Both fields are set once
 * in the constructor, so one provider always calls the same method on the same target.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodProvider extends InstanceFactory {
  /**
   * Must take exactly one parameter that accepts a Class, since instantiate passes only the
   * requested type; a wrong arity or parameter type makes invoke throw IllegalArgumentException.
   */
  public final Method method;
  /**
   * May be null only if method is static, because Method.invoke ignores the target for static
   * methods.
   */
  public final Object target;

  public MethodProvider(Method method, Object target) {
    this.method = method;
    this.target = target;
  }

  // Invokes the stored method on the target with the requested class as its argument.
  @Override
  public <T> T instantiate(Class<T> type) throws IllegalAccessException, InvocationTargetException {
    // Runs before the reflective call, so any type this check rejects by throwing never reaches
    // the method.
    InstanceFactory
            .checkInstantiable(type);
    // The cast to T is unchecked, so a result of another type surfaces as a ClassCastException at
    // the caller; exceptions thrown inside the method arrive wrapped in InvocationTargetException.
    return (T) method.invoke(target, type);
  }

  /**
   * Breaks the value into four bytes, XORs each with the constant's low byte and rebuilds them in
   * their original positions.
   */
  private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xfca57e81;
        }

        return (bytes[0] & 0xFF) |
               ((bytes[1] & 0xFF) << 8) |
               ((bytes[2] & 0xFF) << 16) |
               ((bytes[3] & 0xFF) << 24);
    }

    /**
     * Output length equals input length; positions 0 to 2 modulo 4 are XORed with constants,
     * position 3 is inverted.
     */
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] charArray = encoded.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
          switch (i % 4) {
            case 0:
              result.append((char) (charArray[i] ^ 0x3b791));
              break;
            case 1:
              result.append((char) (charArray[i] ^ 0x584714e6));
              break;
            case 2:
              result.append((char) (charArray[i] ^ 0xe33cf25));
              break;
            default:
              result.append((char) ~charArray[i]);
          }
        }
        return result.toString();
    }
}
