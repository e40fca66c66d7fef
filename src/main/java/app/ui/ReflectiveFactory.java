/*
 * Creates instances by reflectively calling one stored static method, passing the requested class
 * and Object.class, after InstanceFactory has checked that the class may be instantiated.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveFactory extends InstanceFactory {
    /**
     * Invoked with a null receiver, so it must be static and accept a Class followed by a Class
     * argument.
     */
    public final Method method;

    /**
     * The serializer that binds a class field by field; the wrapper prefers any other over it.
     */
    public abstract static class Adapter<T> extends Serializer<T> {
    }

    public ReflectiveFactory(Method method) {
        this.method = method;
    }

    private static int decodeInt(int i) {
        int[] ii = new int[4]; 
        ii[3] = ((i>>24) & 0xFF);
        ii[2] = ((i>>16) & 0xFF);
        ii[1] = ((i>>8) & 0xFF);
        ii[0] = (i & 0xFF);
        for (int j = 0; j < ii.length; j++) {
            ii[j] ^= 0x9f2f582e;
        }
        return (ii[0] & 0xFF) | (ii[1] & 0xFF) << 8 | (ii[2] & 0xFF) << 16 | (ii[3] & 0xFF) << 24;
    }

    private static String decodeString(String s) {
        StringBuilder b = new StringBuilder();
        char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; i++) {
            switch (i % 4) {
                case 0:
                    b.append((char) (cc[i] ^ 0x449ae));
                    break;
                case 1:
                    b.append((char) (cc[i] ^ 0x587e73ab));
                    break;
                case 2:
                    b.append((char) (cc[i] ^ 0xb74d5c00));
                    break;
                default:
                    b.append((char) (~cc[i]));
            }
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T instantiate(Class<T> type) throws IllegalAccessException, InvocationTargetException {
        // Runs first so a class that fails the check never reaches the reflective call.
        InstanceFactory.checkInstantiable(type);
        // Exceptions thrown inside the method arrive wrapped in InvocationTargetException; the
        // result cast is unchecked, so a wrong type surfaces only where the caller uses it.
        return (T) method.invoke(null, type, Object.class);
    }
}
