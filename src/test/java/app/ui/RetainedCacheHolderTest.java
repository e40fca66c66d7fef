/*
 * Checks that ServiceDumper.wrap turns a host that is both a FragmentHost and a
 * SessionRegistryOwner into a RetainedCacheHolder whose cache lives in the host's SessionRegistry,
 * so later wraps of the same host share it. The first test fills the cache's EntryList by hand
 * through its parallel key and value arrays and count, then checks toString, dump and clear. The
 * second puts another RetainedObject under the cache's registry key and checks that the next wrap
 * clears it and stores a new cache.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class RetainedCacheHolderTest {
    /**
     * A minimal host: getDelegate hands out the one registry it owns, so wraps of the same Host
     * look in the same sessions map.
     */
    static class Host implements FragmentHost, SessionRegistryOwner {
        final SessionRegistry registry = new SessionRegistry();

        @Override
        public SessionRegistry getDelegate() {
            return registry;
        }
    }

    @Test
    public void wrapGivesAHolderWhoseDumpAndToStringShowItsEntries() {
        Host host = new Host();
        RetainedCacheHolder holder = (RetainedCacheHolder) ServiceDumper.wrap(host);
        assertSame(host, holder.host);
        String text = holder.toString();
        // toString carries the holder's identity hash in hex, and shows the host as its simple
        // class name followed by its identity hash in braces.
        assertTrue(text.contains(Integer.toHexString(System.identityHashCode(holder))));
        assertTrue(text.contains("Host{" + Integer.toHexString(System.identityHashCode(host)) + "}"));

        StringWriter out = new StringWriter();
        holder.dump("  ", null, new PrintWriter(out), new String[0]);
        // With no entries, dump writes nothing at all, not even the prefix.
        assertEquals("", out.toString());

        RetainedCacheHolder.CacheEntry entry = new RetainedCacheHolder.CacheEntry();
        RetainedCacheHolder.CacheEntry other = new RetainedCacheHolder.CacheEntry();
        // Only the second entry gets a ValueHolder, so the clear check below can see it released.
        other.holder = new RetainedCacheHolder.ValueHolder<>();
        EntryList<RetainedCacheHolder.CacheEntry> entries = holder.cache.entries;
        // Entries are written straight into the parallel arrays, and count is set so that both
        // slots count as live.
        entries.keys[0] = 3;
        entries.values[0] = entry;
        entries.keys[1] = 5;
        entries.values[1] = other;
        entries.count = 2;
        // Each entry is shown by key and description.
        holder.dump("  ", null, new PrintWriter(out), new String[0]);
        // The prefix, the key and the entry's toString run together with no separator, one line
        // per entry.
        assertTrue(out.toString().contains("  3" + entry + System.lineSeparator()));
        assertTrue(out.toString().contains("  5" + other + System.lineSeparator()));

        // Clearing lets go of each entry's holder and empties the list.
        holder.cache.clear();
        assertEquals(0, entries.size());
        assertNull(other.holder);
    }

    @Test
    public void theCacheIsRetainedInTheRegistryAndAStrangerUnderItsKeyIsCleared() {
        Host host = new Host();
        RetainedCacheHolder first = (RetainedCacheHolder) ServiceDumper.wrap(host);
        // A second wrap yields the same cache object, so the cache is kept in the registry rather
        // than in the holder.
        assertSame(first.cache, ((RetainedCacheHolder) ServiceDumper.wrap(host)).cache);

        // Reads back the key under which the first wrap stored the cache in the sessions map.
        String key = host.registry.sessions.keySet().iterator().next();
        boolean[] cleared = new boolean[1];
        // A foreign RetainedObject under that key records whether clear is called on it.
        host.registry.sessions.put(key, new RetainedObject() {
            @Override
            public void clear() {
                cleared[0] = true;
            }
        });
        // On finding the stranger under its key, wrap clears it and puts a fresh cache in its
        // place.
        RetainedCacheHolder next = (RetainedCacheHolder) ServiceDumper.wrap(host);
        assertTrue(cleared[0]);
        assertNotSame(first.cache, next.cache);
        assertSame(next.cache, host.registry.sessions.get(key));
    }
}
