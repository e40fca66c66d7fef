/*
 * Robolectric tests of three registries. DependencySorter orders nodes so each follows its
 * dependencies and throws on a cycle. TypeRegistry wraps a value in a decoder from the codec for
 * its exact type, else for an assignable type, else in a plain ObjectLoader. ModelLoaderRegistry
 * builds loaders from factories registered per model and data class, returning one loader, a
 * MultiModelLoader joining several, or throwing when none fits, and hands a factory that asks for
 * itself an empty loader.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegistriesTest {
    static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void dependencySorterPutsEachNodeAfterItsDependencies() {
        DependencySorter<String> sorter = new DependencySorter<>();
        for (String node : list("app", "ui", "net", "log")) {
            sorter.addNode(node);
        }
        // addNode gives each node an entry in dependencies, so the map holds four after the puts
        // below; adding ui a second time must not make a fifth.
        sorter.addNode("ui");
        sorter.dependencies.put("app", list("ui", "net"));
        sorter.dependencies.put("ui", list("log"));
        sorter.dependencies.put("net", list("log"));
        for (String node : list("app", "ui", "net", "log")) {
            // Each visit adds a node's dependencies first and then the node, skipping nodes
            // already sorted: app visits ui, which adds log then ui, then net adds net, then app
            // itself, giving log, ui, net, app.
            sorter.visit(node, sorter.sorted, sorter.visiting);
        }
        assertEquals(list("log", "ui", "net", "app"), sorter.sorted);
        assertEquals(4, sorter.dependencies.size());

        // log now depends on app, closing the loop app, ui, log, app, so the walk meets app while
        // it is still being visited.
        sorter.dependencies.put("log", list("app"));
        try {
            // Fresh sorted and visiting sets keep the earlier results from cutting the walk short.
            sorter.visit("app", new ArrayList<>(), new HashSet<>());
            fail();
        } catch (RuntimeException cycle) {
        }
    }

    static class StringCodec implements Decoder.TypedCodec<CharSequence> {
        @Override
        public Decoder<CharSequence> withValue(CharSequence value) {
            return new Decoder<CharSequence>() {
                @Override public void reset() { }
                // The prefix shows which codec made the decoder.
                @Override public CharSequence getValue() { return "wrapped " + value; }
            };
        }

        @Override
        public Class<CharSequence> getType() {
            return CharSequence.class;
        }
    }

    @Test
    public void typeRegistryWrapsByExactThenAssignableTypeElseAsItIs() {
        TypeRegistry registry = new TypeRegistry();
        registry.register(new StringCodec());
        // Neither String nor StringBuilder is CharSequence itself, so both reach the codec through
        // the assignable check.
        assertEquals("wrapped a", registry.wrap("a").getValue());
        Decoder<?> assignable = registry.wrap(new StringBuilder("b"));
        assertEquals("wrapped b", assignable.getValue());
        // Integer has no codec, so the value comes back unchanged inside an ObjectLoader.
        Decoder<Integer> plain = registry.wrap(5);
        assertTrue((Object) plain instanceof TypeRegistry.ObjectLoader);
        assertEquals(Integer.valueOf(5), plain.getValue());
    }

    static class Loader implements ModelLoader<String, InputStream> {
        final String prefix;

        Loader(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
            return new LoadData<>();
        }

        @Override
        public boolean handles(String model) {
            // A loader handles only models starting with its prefix, which lets the test tell the
            // loaders apart.
            return model.startsWith(prefix);
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void modelLoaderRegistryFindsOneManyOrNoLoaders() {
        ModelLoaderRegistry registry = new ModelLoaderRegistry(ObjectPools.newPool(2, ArrayList::new));
        Loader http = new Loader("http");
        registry.register(String.class, InputStream.class, r -> http);
        // With a single matching factory the loader itself comes back, not a wrapper.
        assertSame(http, registry.getLoader(String.class, InputStream.class));

        Loader file = new Loader("file");
        registry.register(String.class, InputStream.class, r -> file);
        // Object models cover String and Integer too but give File data, so this loader stays out
        // of the String-to-InputStream lookup.
        registry.register(Object.class, File.class, r -> (ModelLoader) new Loader(""));
        ModelLoader<String, InputStream> both = registry.getLoader(String.class, InputStream.class);
        assertTrue(both instanceof MultiModelLoader);
        // The joined loader handles a model if any of its parts does.
        assertTrue(both.handles("file:x") && both.handles("http:y") && !both.handles("ftp:z"));
        // All three factories match a String model: two by exact class and one through Object.
        assertEquals(3, registry.getLoaders(String.class).size());
        assertEquals(list(InputStream.class, File.class), registry.getDataClasses(String.class));
        // Integer matches only the Object registration, which gives File.
        assertEquals(list(File.class), registry.getDataClasses(Integer.class));
        try {
            // No registration maps Integer models to InputStream data.
            registry.getLoader(Integer.class, InputStream.class);
            fail();
        } catch (ResourcePool.ModelNotFoundException expected) {
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aFactoryThatAsksForItselfGetsTheEmptyLoader() {
        ModelLoaderRegistry registry = new ModelLoaderRegistry(null);
        List<Object> inner = new ArrayList<>();
        registry.register(Integer.class, File.class, r -> {
            // The factory asks for the very pair it is building; instead of recursing, the
            // registry hands it the shared EMPTY_LOADER.
            inner.add(r.getLoader(Integer.class, File.class));
            return (ModelLoader) new ModelLoaderRegistry.EmptyModelLoader();
        });
        registry.getLoader(Integer.class, File.class);
        assertEquals(1, inner.size());
        assertSame(ModelLoaderRegistry.EMPTY_LOADER, inner.get(0));
        // The in-progress marker is removed once the factory returns.
        assertTrue(registry.inProgress.isEmpty());

        // A factory that returns null makes getLoader throw, yet the marker is still cleared
        // afterwards.
        registry.register(Long.class, File.class, r -> null);
        try {
            registry.getLoader(Long.class, File.class);
            fail();
        } catch (NullPointerException expected) {
        }
        assertTrue(registry.inProgress.isEmpty());
    }
}
