/*
 * Plain JUnit tests of reflective instance factories and type tokens. One factory calls
 * Unsafe.allocateInstance, so field initialisers do not run; others call a static make method with
 * the type and either a fixed index or a base class, so the constructor does run. The tests also
 * check the list and deque factories, that interfaces and abstract classes are refused, and that
 * TypeToken captures a parameterised type, prints it and compares by it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReflectionBindingTest {
    static class Point {
        /**
         * The initialiser shows whether a factory ran the constructor: it stays null when the
         * object is only allocated.
         */
        private String label = "set by the constructor";
        int index;
    }

    /**
     * Chosen by its (Class, int) signature and called with the index the invoker was given, 6 in
     * the test.
     */
    public static Object make(Class<?> type, int index) throws Exception {
        Point p = (Point) type.getDeclaredConstructor().newInstance();
        p.index = index;
        return p;
    }

    /**
     * The base argument is not used; the instance comes from the no-argument constructor.
     */
    public static Object make(Class<?> type, Class<?> base) throws Exception {
        return type.getDeclaredConstructor().newInstance();
    }

    @Test
    public void allocatorsMakeInstancesMembersOpenAndTokensCaptureTypes() throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        // theUnsafe is private, so it must be opened before get(null) reads the static instance.
        new AccessFlagSetter().makeAccessible(theUnsafe);
        InstanceFactory unsafe = new MethodProvider(
                unsafeClass.getMethod("allocateInstance", Class.class), theUnsafe.get(null));
        Point raw = unsafe.instantiate(Point.class);
        // allocateInstance skips constructors and initialisers, so label is still null.
        assertNull(raw.label);

        Method byIndex = getClass().getMethod("make", Class.class, int.class);
        assertEquals(6, new MethodInvoker(byIndex, 6).instantiate(Point.class).index);
        Method byBase = getClass().getMethod("make", Class.class, Class.class);
        assertEquals("set by the constructor", new ReflectiveFactory(byBase).instantiate(Point.class).label);
        assertThrows(UnsupportedOperationException.class, () -> new UnsupportedInstanceFactory().instantiate(Point.class));

        ArrayListFactory lists = new ArrayListFactory(null);
        assertTrue(lists.get() instanceof ArrayList);
        // Each get makes a new list.
        assertNotSame(lists.get(), lists.get());
        assertTrue(new DequePoolFactory(null).get() instanceof ArrayDeque);

        TypeToken<Map<String, List<Integer>>> token = new TypeToken<Map<String, List<Integer>>>() {};
        assertEquals(Map.class, token.rawType);
        // toString gives the full generic type with package names.
        assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", token.toString());
    }

    @Test
    public void abstractTypesAreRefusedAndTokensCompareByType() throws Exception {
        InstanceFactory factory = new ReflectiveFactory(
                getClass().getMethod("make", Class.class, Class.class));
        assertThrows(UnsupportedOperationException.class, () -> factory.instantiate(Runnable.class));
        // Runnable is an interface and Number is abstract, so neither can be made.
        assertThrows(UnsupportedOperationException.class, () -> factory.instantiate(Number.class));

        TypeToken<List<String>> captured = new TypeToken<List<String>>() {};
        // A token built from a captured Type equals the captured one and hashes the same.
        TypeToken<?> built = new TypeToken<>(captured.type);
        assertEquals(captured, built);
        assertEquals(captured.hashCode(), built.hashCode());
        assertTrue(!captured.equals(new TypeToken<List<Integer>>() {}));
        // A token must be made with its type argument.
        assertThrows(RuntimeException.class, () -> new TypeToken<Object>());
    }
}
