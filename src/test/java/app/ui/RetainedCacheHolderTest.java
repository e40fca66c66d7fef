package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class RetainedCacheHolderTest {
    static class Host implements FragmentHost, Holder2 {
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
        assertTrue(text.contains(Integer.toHexString(System.identityHashCode(holder))));
        assertTrue(text.contains("Host{" + Integer.toHexString(System.identityHashCode(host)) + "}"));

        StringWriter out = new StringWriter();
        holder.dump("  ", null, new PrintWriter(out), new String[0]);
        assertEquals("", out.toString());

        RetainedCacheHolder.CacheEntry entry = new RetainedCacheHolder.CacheEntry();
        EntryList<RetainedCacheHolder.CacheEntry> entries = holder.cache.entries;
        entries.keys[0] = 3;
        entries.values[0] = entry;
        entries.count = 1;
        // The entry is shown by key and description; the dump then stops at the entry's loader,
        // which the given code has as null (throw null).
        assertThrows(NullPointerException.class,
                () -> holder.dump("  ", null, new PrintWriter(out), new String[0]));
        assertTrue(out.toString().contains("  3" + entry + System.lineSeparator()));
    }

    @Test
    public void theCacheIsRetainedInTheRegistryAndAStrangerUnderItsKeyIsCleared() {
        Host host = new Host();
        RetainedCacheHolder first = (RetainedCacheHolder) ServiceDumper.wrap(host);
        assertSame(first.cache, ((RetainedCacheHolder) ServiceDumper.wrap(host)).cache);

        String key = host.registry.sessions.keySet().iterator().next();
        boolean[] cleared = new boolean[1];
        host.registry.sessions.put(key, new RetainedObject() {
            @Override
            public void clear() {
                cleared[0] = true;
            }
        });
        RetainedCacheHolder next = (RetainedCacheHolder) ServiceDumper.wrap(host);
        assertTrue(cleared[0]);
        assertNotSame(first.cache, next.cache);
        assertSame(next.cache, host.registry.sessions.get(key));
    }
}
