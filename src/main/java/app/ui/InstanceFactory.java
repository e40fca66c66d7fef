package app.ui;

import java.lang.reflect.Modifier;

/**
 * Makes instances of a class without calling its constructors.
 */
public abstract class InstanceFactory {
    public abstract <T> T instantiate(Class<T> type) throws ReflectiveOperationException;

    /**
     * Interfaces and abstract classes have no instances to make.
     */
    public static void checkInstantiable(Class<?> type) {
        if (Modifier.isAbstract(type.getModifiers())) {
            throw new UnsupportedOperationException("Can't instantiate " + type.getName());
        }
    }
}
