/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a factory.
 * Loaders are built from matching entries on demand, matching by assignability in registration
 * order. buildLoader passes this registry to the factory, so a factory may call back into
 * getLoader. The shared inProgress set marks entries whose factory is running, and re-entrant
 * lookups skip those entries instead of recursing forever. register and the three lookup methods
 * synchronize on the registry; a failed lookup clears inProgress before rethrowing.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry {
  /**
   * Every registry's helper field is assigned this one shared instance.
   */
  public static final RegistryHelper DEFAULT_HELPER = new RegistryHelper();

  /**
   * One shared instance, returned by getLoader when every candidate was skipped as in progress.
   * The unchecked cast to any Model/Data pair works because generic types are erased at runtime.
   */
  public static final ModelLoader<Object, Object> EMPTY_LOADER = new EmptyModelLoader();

  /**
   * Registration order is match order: every lookup walks from index 0, so earlier entries come
   * first in results.
   */
  public final List<LoaderEntry<?, ?>> entries = new ArrayList<>();

  /**
   * LoaderEntry overrides neither equals nor hashCode, so membership here is by object identity.
   */
  public final Set<LoaderEntry<?, ?>> inProgress = new HashSet<>();

  /**
   * Passed to each MultiModelLoader that getLoader builds when several entries match.
   */
  public final Pool<List<Throwable>> listPool;

  public final RegistryHelper helper;

  /**
   * The helper is always DEFAULT_HELPER; only the pool varies between registries.
   */
  public ModelLoaderRegistry(Pool<List<Throwable>> listPool) {
    this.listPool = listPool;
    this.helper = DEFAULT_HELPER;
  }

  // Unmasks the bytes of an int constant.
  private static int decodeInt(int value) {
    int[] bytes = new int[4];
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] ^= 0xd753b70e;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  // Decodes a masked string literal.
  private static String decodeString(String encoded) {
    StringBuilder builder = new StringBuilder();
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ 0x2c7da));
          break;
        case 1:
          builder.append((char) (chars[i] ^ 0x56ca1748));
          break;
        case 2:
          builder.append((char) (chars[i] ^ 0xdf3a3a98));
          break;
        default:
          builder.append((char) ~chars[i]);
          break;
      }
    }
    return builder.toString();
  }

  public synchronized <Model, Data> void register(
      Class<Model> modelClass,
      Class<Data> dataClass,
      ModelLoaderFactory<? extends Model, ? extends Data> factory) {
    LoaderEntry<Model, Data> entry = new LoaderEntry<>(modelClass, dataClass, factory);
    // Adding at index size() appends, so later entries never displace earlier ones. Duplicate
    // registrations become separate entries, and each is built separately.
    entries.add(entries.size(), entry);
  }

  /**
   * An entry matches when its classes are supertypes of, or equal to, the requested ones. For
   * example, an (Object, InputStream) entry matches a request for (String, InputStream) but not
   * one for (String, File).
   */
  public synchronized <Model, Data> ModelLoader<Model, Data> getLoader(
      Class<Model> modelClass, Class<Data> dataClass) {
    try {
      List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
      boolean ignoredAnyEntries = false;
      for (LoaderEntry<?, ?> entry : entries) {
        // Avoid stack overflow recursively creating ModelLoaders that depend on other
        // ModelLoaders.
        if (inProgress.contains(entry)) {
          // The flag lets an empty result fall back to EMPTY_LOADER instead of throwing, but only
          // when a skip caused the emptiness.
          ignoredAnyEntries = true;
          continue;
        }
        if (entry.modelClass.isAssignableFrom(modelClass)
            && entry.dataClass.isAssignableFrom(dataClass)) {
          // The entry is marked before its factory runs and unmarked after. A factory that calls
          // getLoader for the same types therefore skips itself, and the reentrant monitor lets
          // that nested call proceed on the same thread.
          inProgress.add(entry);
          // Safe because we match the entry to the dataClass and modelClass when we register them
          // in register().
          @SuppressWarnings("unchecked")
          ModelLoader<Model, Data> loader = (ModelLoader<Model, Data>) buildLoader(entry);
          loaders.add(loader);
          inProgress.remove(entry);
        }
      }
      ModelLoader<Model, Data> loader;
      // For example, two matches are wrapped in a MultiModelLoader and one match is returned as
      // is. Zero matches throw ModelNotFoundException, unless an in-progress skip occurred.
      if (loaders.size() > 1) {
        loader = new MultiModelLoader<>(loaders, listPool);
      } else if (loaders.size() == 1) {
        loader = loaders.get(0);
      } else if (ignoredAnyEntries) {
        // Avoid crashing if recursion results in no loaders available.
        @SuppressWarnings("unchecked")
        ModelLoader<Model, Data> emptyLoader = (ModelLoader<Model, Data>) EMPTY_LOADER;
        loader = emptyLoader;
      } else {
        throw new ResourcePool.ModelNotFoundException(modelClass, dataClass);
      }

      return loader;
    } catch (Throwable t) {
      // A throwing factory never reaches its remove call. Clearing the whole set stops a stale
      // mark from hiding that entry from later lookups, though it also drops marks held by outer
      // calls on the same stack.
      inProgress.clear();
      throw t;
    }
  }

  /**
   * Matches on model class alone and builds one loader per match, in registration order. Entries
   * in progress are skipped silently, and no match gives an empty list rather than an exception.
   */
  public synchronized <Model> List<ModelLoader<Model, ?>> getLoaders(Class<Model> modelClass) {
    try {
      List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
      for (LoaderEntry<?, ?> entry : entries) {
        if (inProgress.contains(entry)) {
          continue;
        }
        if (entry.modelClass.isAssignableFrom(modelClass)) {
          inProgress.add(entry);
          // Safe because of the check above.
          @SuppressWarnings({"unchecked", "rawtypes"})
          ModelLoader<Model, ?> loader = (ModelLoader) buildLoader(entry);
          loaders.add(loader);
          inProgress.remove(entry);
        }
      }
      return loaders;
    } catch (Throwable t) {
      // Clears stale marks left by a failing factory, for the same reason as in getLoader.
      inProgress.clear();
      throw t;
    }
  }

  /**
   * Builds no loaders and touches no inProgress state. For a String model, entries (Object, File),
   * (String, File) and (String, InputStream) yield [File, InputStream], because contains drops the
   * repeated File.
   */
  public synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
    List<Class<?>> result = new ArrayList<>();
    for (LoaderEntry<?, ?> entry : entries) {
      if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
        result.add(entry.dataClass);
      }
    }
    return result;
  }

  /**
   * Takes no lock and does not mark inProgress itself; getLoader and getLoaders mark the entry
   * around this call.
   */
  public final <Model, Data> ModelLoader<Model, Data> buildLoader(LoaderEntry<?, ?> entry) {
    // Safe because we're matching the model/data classes in the LoaderEntry with the type in the
    // ModelLoaderFactory.
    @SuppressWarnings("unchecked")
    LoaderEntry<Model, Data> typedEntry = (LoaderEntry<Model, Data>) entry;
    @SuppressWarnings("unchecked")
    ModelLoader<Model, Data> loader = (ModelLoader<Model, Data>) typedEntry.factory.build(this);
    // The loader is passed to the check, with a message decoded at runtime and interned, before it
    // is returned.
    Preconditions.checkNotNull(loader, decodeString("\uc79b\u173a\u3aff\uff8a\uc7b7\u172d\u3af6\uff8b\uc7fa\u1725\u3aed\uff8c\uc7ae\u1768\u3af6\uff90\uc7ae\u1768\u3afa\uff9a\uc7fa\u1726\u3aed\uff93\uc7b6")
        .intern());
    return loader;
  }

  /**
   * Has no instance fields, so the shared DEFAULT_HELPER carries no state.
   */
  public static class RegistryHelper {
    // Decodes a masked string literal.
    private static String decodeString(String encoded) {
      StringBuilder builder = new StringBuilder();
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0:
            // Index modulo 4 selects one of three XOR keys or, at position 3, the complement.
            builder.append((char) (chars[i] ^ 0x3ec5a));
            break;
          case 1:
            builder.append((char) (chars[i] ^ 0x5856eb40));
            break;
          case 2:
            builder.append((char) (chars[i] ^ 0x43517c0e));
            break;
          default:
            builder.append((char) ~chars[i]);
            break;
        }
      }
      return builder.toString();
    }

    // Unmasks the bytes of an int constant.
    private static int decodeInt(int value) {
      int[] bytes = new int[4];
      bytes[3] = value >> 24 & 0xff;
      bytes[2] = value >> 16 & 0xff;
      bytes[1] = value >> 8 & 0xff;
      bytes[0] = value & 0xff;
      for (int i = 0; i < bytes.length; i++) {
        bytes[i] ^= 0xaa5444f0;
      }
      return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }
  }

  /**
   * Immutable after construction. Identity equality means two registrations with identical classes
   * and factory remain distinct entries.
   */
  public static class LoaderEntry<Model, Data> {
    public final Class<Model> modelClass;
    public final Class<Data> dataClass;
    public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

    public LoaderEntry(
        Class<Model> modelClass,
        Class<Data> dataClass,
        ModelLoaderFactory<? extends Model, ? extends Data> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }

    // Unmasks the bytes of an int constant.
    private static int decodeInt(int value) {
      int[] bytes = new int[4];
      bytes[3] = value >> 24 & 0xff;
      bytes[2] = value >> 16 & 0xff;
      bytes[1] = value >> 8 & 0xff;
      bytes[0] = value & 0xff;
      for (int i = 0; i < bytes.length; i++) {
        // Only the low byte of this key matters after the 0xff masks on return.
        bytes[i] ^= 0x38c7702e;
      }
      return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes a masked string literal.
    private static String decodeString(String encoded) {
      StringBuilder builder = new StringBuilder();
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0:
            builder.append((char) (chars[i] ^ 0x5413f));
            break;
          case 1:
            builder.append((char) (chars[i] ^ 0x59fc579b));
            break;
          case 2:
            builder.append((char) (chars[i] ^ 0x164eeda5));
            break;
          default:
            builder.append((char) ~chars[i]);
            break;
        }
      }
      return builder.toString();
    }
  }

  /**
   * Matches no model and produces no load data; it exists so getLoader can return something when
   * recursion leaves no usable entry.
   */
  public static class EmptyModelLoader implements ModelLoader<Object, Object> {
    // Decodes a masked string literal.
    private static String decodeString(String encoded) {
      StringBuilder builder = new StringBuilder();
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0:
            builder.append((char) (chars[i] ^ 0x3c063));
            break;
          case 1:
            builder.append((char) (chars[i] ^ 0x584805c9));
            break;
          case 2:
            builder.append((char) (chars[i] ^ 0xfb12450));
            break;
          default:
            builder.append((char) ~chars[i]);
            break;
        }
      }
      return builder.toString();
    }

    // Unmasks the bytes of an int constant.
    private static int decodeInt(int value) {
      int[] bytes = new int[4];
      bytes[3] = value >> 24 & 0xff;
      bytes[2] = value >> 16 & 0xff;
      bytes[1] = value >> 8 & 0xff;
      bytes[0] = value & 0xff;
      for (int i = 0; i < bytes.length; i++) {
        bytes[i] ^= 0x6880076f;
      }
      return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    @Override
    public ModelLoader.LoadData<Object> buildLoadData(
        Object model, int width, int height, Options options) {
      // Null signals that no load data is available for any model or size.
      return null;
    }

    @Override
    public boolean handles(Object model) {
      return false;
    }
  }
}
