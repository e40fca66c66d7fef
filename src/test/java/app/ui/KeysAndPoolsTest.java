/*
 * Tests of option keys, the safe-key generator and object pools. Options map Option keys to
 * values, and the generator turns a set of options into a lowercase hex digest, caches it per
 * options and borrows its digest object from a pool. The pool tests cover factory pools that make
 * an object when empty and reset what is pushed back, and a bounded synchronized pool that pops
 * last-in first-out, refuses a push when full and throws on an object it already holds.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeysAndPoolsTest {
    /** An option whose value goes into the digest after its key. */
    static final Option<Integer> SIZE = new Option<>("size", 0, (key, value, digest) -> {
        digest.update(key);
        digest.update(value.byteValue());
    });

    static Options options(int size) {
        Options options = new Options();
        options.map.put(SIZE, size);
        // An option made with of() puts only its key into the digest, so this entry's value never
        // changes the safe key.
        options.map.put(Option.of("plain", "x"), "y");
        return options;
    }

    @Test
    public void safeKeyIsTheHexDigestOfTheOptions() {
        SafeKeyGenerator generator = new SafeKeyGenerator();
        String key = generator.getSafeKey(options(1));
        assertTrue(key, key.matches("([0-9a-f]{2})+"));
        assertEquals(key, generator.getSafeKey(options(1)));
        assertNotEquals(key, generator.getSafeKey(options(2)));
        // The cache is looked up with a fresh but equal Options, so Options must compare by
        // content.
        assertEquals(key, generator.keyCache.get(options(1)));
        // The one digest made went back to the pool after each use.
        assertEquals(1, ((ObjectPool<?>) generator.digestPool).size);
    }

    @Test
    public void optionsAreKeyedByNameAndFallBackToTheirValue() {
        Options options = new Options();
        // An option that was never put reads as its default, 0 here.
        assertEquals(Integer.valueOf(0), options.get(SIZE));
        options.putAll(options(3));
        // Options are keyed by name: an option named size with another default and writer still
        // finds the 3 stored under SIZE.
        assertEquals(Integer.valueOf(3), options.get(new Option<Integer>("size", 9, (k, v, d) -> { })));
        assertEquals(Option.of("size", 5), SIZE);
        // Only the key reaches the digest of an option made with of().
        SafeKeyGenerator generator = new SafeKeyGenerator();
        Options a = new Options();
        a.map.put(Option.of("k", 1), 1);
        Options b = new Options();
        b.map.put(Option.of("k", 1), 2);
        assertEquals(generator.getSafeKey(a), generator.getSafeKey(b));
        try {
            Option.of("", 1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void factoryPoolsMakeWhenEmptyAndResetWhatComesBack() {
        Pool<List<Object>> lists = ObjectPools.newPool(1, new ArrayListPoolFactory(), new ListClearer());
        List<Object> list = lists.pop();
        list.add("item");
        assertTrue(lists.push(list));
        // The clearer runs on push, so the list is already empty once it is back in the pool.
        assertTrue(list.isEmpty());
        assertSame(list, lists.pop());
        // The pool is empty again, so pop makes a fresh list through the factory.
        assertTrue(lists.pop().isEmpty());
        assertTrue(lists.push(list));
        // The capacity is 1 and the list pushed back fills it, so any further push is refused.
        assertFalse(lists.push(new java.util.ArrayList<>()));
    }

    @Test
    public void objectPoolsAreLastInFirstOutBoundedAndRefuseDoubles() {
        ObjectPool<String> pool = new SynchronizedPool<>(2);
        assertNull(pool.pop());
        assertTrue(pool.push("a"));
        assertTrue(pool.push("b"));
        assertFalse(pool.push("c"));
        // Last in, first out: b was pushed last.
        assertEquals("b", pool.pop());
        try {
            // a is still held in the pool, so pushing it again throws instead of storing it twice.
            pool.push("a");
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            // A pool needs room for at least one object.
            new ObjectPool<String>(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
