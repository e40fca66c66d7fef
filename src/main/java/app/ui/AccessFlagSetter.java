/*
 * Makes a reflective member accessible by first trying a path through a helper object. It asks the
 * helper for the offset of a flag field declared on AccessibleObject, then has it write true at
 * that offset in the target. The constructor looks up the helper class, its static instance and
 * the flag field once, storing null for any it cannot get. makeAccessible takes that path only
 * when both are present, and falls back to setAccessible when the path is skipped or throws.
 */
package app.ui;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * Makes objects accessible by writing their flag directly through a reflectively
 * loaded helper, falling back to {@link AccessibleObject#setAccessible(boolean)}.
 */
public final class AccessFlagSetter extends AccessibleHelper {
  /**
   * Static and assigned by each constructor call, so all instances use the class found by the
   * latest constructor. It is set before the instance lookup, so it can be non-null while accessor
   * is null.
   */
  public static Class accessorClass;
  public final Field accessFlagField;
  public final Object accessor;

  @SuppressWarnings("ConstantConditions")
  public AccessFlagSetter() {
    Object accessor;
    try {
      Class accessorClass = AccessFlagSetter.accessorClass = Class.forName(decodeString("").intern());
      Field f = accessorClass.getDeclaredField(decodeString("").intern());
      f.setAccessible(true);
      accessor = f.get(null);
    } catch (Exception ignored){
      accessor = null;
    }
    this.accessor = accessor;
    Field accessFlagField;
    try {
      accessFlagField = AccessibleObject.class.getDeclaredField(decodeString("").intern());
    } catch (NoSuchFieldException e) {
      accessFlagField = null;
    }
    this.accessFlagField = accessFlagField;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void makeAccessible(AccessibleObject ao) {
    boolean success = false;
    // Any exception from the method lookup or invocation is swallowed, leaving success false so
    // the standard setAccessible call below runs.
    if (accessor != null && accessFlagField != null) try {
      long offset = (long) accessorClass.getMethod(decodeString("").intern(), Field.class).invoke(accessor, accessFlagField);
      accessorClass.getMethod(decodeString("").intern(), Object.class, long.class, boolean.class).invoke(accessor, ao, offset, true);
      success = true;
    } catch (Exception ignored) {}

    if (!success) try {
      ao.setAccessible(true);
    } catch (SecurityException cause) {
      // A SecurityException from the fallback is wrapped, so callers see a ReflectionException
      // that includes the object's string form.
      throw new ReflectionException(decodeString("").intern() + ao + decodeString("").intern(), cause);
    }
  }

  private static String decodeString(String str) {
    StringBuilder sb = new StringBuilder();

    char[] chars = str.toCharArray();
    for(int i = 0; i < chars.length; i++) {
        switch(i % 4) {
            case 0:
                sb.append((char) (chars[i] ^ 0x51865));
                break;
            case 1:
                sb.append((char) (chars[i] ^ 0x59ede189));
                break;
            case 2:
                sb.append((char) (chars[i] ^ 0xe1b9a4cd));
                break;
            default:
                sb.append((char) ~chars[i]);
                break;
        }
    }

    return sb.toString();
}

private static int decodeInt(int num) {
    int[] nums = new int[4];
    nums[3] = (num >>> 24) & 0xFF;
    nums[2] = (num >>> 16) & 0xFF;
    nums[1] = (num >>> 8) & 0xFF;
    nums[0] = num & 0xFF;

    for(int i = 0; i < nums.length; i++) {
        nums[i] = nums[i] ^ 0xff3ea2c1;
    }

    return (nums[0] & 0xFF) | ((nums[1] & 0xFF) << 8) | ((nums[2] & 0xFF) << 16) | ((nums[3] & 0xFF) << 24);
}
}
