package app.ui;

import java.lang.reflect.InvocationTargetException;

/**
 * Utility class for creating instances of {@link LegacyConfigModule}.
 */
@Deprecated
public final class ClassInstantiator {
    private static String decryptString(String encrypted) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encrypted.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x3a28c));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x583b3479));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xdcd44e7a));
                    break;
                default:
                    builder.append((char) (~chars[i]));
            }
        }
        return builder.toString();
    }

    private static int decryptInt(int encrypted) {
        final int KEY = 0x6d5ce78a;
        int[] bytes = new int[4];
        bytes[3] = (encrypted >> 24) & 0xFF;
        bytes[2] = (encrypted >> 16) & 0xFF;
        bytes[1] = (encrypted >> 8) & 0xFF;
        bytes[0] = encrypted & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ KEY;
        }
        int result = bytes[0] & 0xFF;
        result |= (bytes[1] & 0xFF) << 8;
        result |= (bytes[2] & 0xFF) << 16;
        result |= (bytes[3] & 0xFF) << 24;
        return result;
    }

    /**
     * Creates a new instance of a {@link LegacyConfigModule}
     * given the fully qualified name of the class.
     *
     * @param name The fully qualified name of the class that
     * implements {@link LegacyConfigModule}.
     * @throws RuntimeException If the class cannot be instantiated through its
     * no-argument constructor or does not implement {@link LegacyConfigModule}.
     * @throws IllegalArgumentException If no class named {@code name} is found.
     */
    public static LegacyConfigModule createByName(String name) {
        Class<?> clazz;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(decryptString("").intern(), e);
        }
        Object instance;
        try {
            instance = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwReflectionError(clazz, e);
            // Unreachable code
            return null;
        } catch (IllegalAccessException e) {
            throwReflectionError(clazz, e);
            // Unreachable code
            return null;
        } catch (NoSuchMethodException e) {
            throwReflectionError(clazz, e);
            // Unreachable code
            return null;
        } catch (InvocationTargetException e) {
            throwReflectionError(clazz, e);
            // Unreachable code
            return null;
        }
        if (!(instance instanceof LegacyConfigModule)) {
            throw new RuntimeException(decryptString("").intern() + instance);
        }
        return (LegacyConfigModule) instance;
    }

    /**
     * Throws a RuntimeException based on a reflection error.
     *
     * @param clazz The Class.
     * @param e The input exception.
     * @throws RuntimeException Always.
     */
    public static void throwReflectionError(Class<?> clazz, Exception e) {
        throw new RuntimeException(decryptString("").intern() + clazz, e);
    }

}
