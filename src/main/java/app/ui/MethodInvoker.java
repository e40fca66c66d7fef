/*
 * Creates instances by invoking a stored static Method with the requested class and a fixed int
 * index, after a static check on InstanceFactory. The Method and index are set once in the
 * constructor. instantiate passes its type argument through, so one invoker can serve several
 * types.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Resolves an instance by invoking the static {@link #method} with the requested
 * type and {@link #index}.
 */
public class MethodInvoker extends InstanceFactory {
  /**
   * Invoked with a null receiver, so it must be static and take a Class and an int in that order.
   */
  public final Method method;
  public final int index;

  public MethodInvoker(Method method, int index) {
    this.method = method;
    this.index = index;
  }

  @Override
  public <T> T instantiate(Class<T> type) throws IllegalAccessException, InvocationTargetException {
    // Runs before the call, so a type rejected by InstanceFactory never reaches the method.
    InstanceFactory.checkInstantiable(type);
    // The cast is unchecked at runtime, so a wrong return type only fails as a ClassCastException
    // where the caller uses the result. Exceptions thrown by the method arrive wrapped in
    // InvocationTargetException.
    return (T) method.invoke(null, type, index);
  }

  private static int decodeInt(int num) {
    int[] nums = new int[4];
    nums[3] = (num >>> 24) & 0xFF;
    nums[2] = (num >>> 16) & 0xFF;
    nums[1] = (num >>> 8) & 0xFF;
    nums[0] = num & 0xFF;

    for(int i = 0; i < nums.length; i++) {
        nums[i] = nums[i] ^ 0xc7fa4fd2;
    }

    return (nums[0] & 0xFF) | ((nums[1] & 0xFF) << 8) | ((nums[2] & 0xFF) << 16) | ((nums[3] & 0xFF) << 24);
}

private static String decodeString(String str) {
    StringBuilder sb = new StringBuilder();

    char[] chars = str.toCharArray();
    for(int i = 0; i < chars.length; i++) {
        switch(i % 4) {
            case 0:
                sb.append((char) (chars[i] ^ 0x4f0f4));
                break;
            case 1:
                sb.append((char) (chars[i] ^ 0x59dfc64a));
                break;
            case 2:
                sb.append((char) (chars[i] ^ 0xae60a5e7));
                break;
            default:
                sb.append((char) ~chars[i]);
                break;
        }
    }

    return sb.toString();
}
}
