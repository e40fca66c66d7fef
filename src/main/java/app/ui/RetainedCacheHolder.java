/*
 * Links a FragmentHost to a RetainedCache that is shared through a SessionRegistry's sessions map
 * under a key built from the cache class's canonical name. The constructor reuses a matching cache
 * or installs a new one, clearing any object of another type that held the key. dump and toString
 * only read that cache and host. RetainedCache owns a list of CacheEntry objects, and its clear
 * detaches every entry from its ValueHolder before emptying the list's backing array.
 */
package app.ui;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class RetainedCacheHolder extends ServiceDumper {
  /**
   * Read only by toString, which appends a summary of it.
   */
  public final FragmentHost host;
  /**
   * Set once in the constructor and always a RetainedCache, so other code can use its entries
   * without a type check.
   */
  public final RetainedCache cache;

  /**
   * Two holders built on the same registry get the same cache, because both look it up under the
   * same key.
   */
  public RetainedCacheHolder(final FragmentHost host, final SessionRegistry holder) {
    this.host = host;
    // Retrieve existing or store new retained object
    final String factoryClassName = RetainedCache.class.getCanonicalName();

    // getCanonicalName returns null for local and anonymous classes, and the lookup key cannot be
    // built without it.
    if (factoryClassName == null) {
      throw new IllegalArgumentException(decodeText("").intern());
    }
    // The key depends only on the class name, so each registry has one slot for this cache type.
    final String combinedString = StringUtils.concat(decodeText("").intern(), factoryClassName);
    RetainedObject cache = holder.sessions.get(combinedString);

    // isInstance is false for null, so a missing value and a value of another type both lead to a
    // new cache.
    if (!RetainedCache.class.isInstance(cache)) {
      cache = new RetainedCache();
      // put returns the value it displaced, which here can only be a non-RetainedCache object.
      // Clearing it releases whatever it held before it is dropped.
      final RetainedObject wrongType = holder.sessions.put(combinedString, cache);
      if (wrongType != null) {
        wrongType.clear();
      }
    }
    // The cast cannot fail: either the check above passed or the branch has just stored a new
    // RetainedCache.
    this.cache = (RetainedCache) cache;
  }

  private static int decodeInt(int value) {
    final int[] bytes = new int[4];

    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;

    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = bytes[i] ^ 0x752ddda;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  private static String decodeText(String text) {
    final StringBuilder builder = new StringBuilder();
    final int[] key = new int[]{0x3c7ca, 0x5848eac1, 0x1004df43};
    final char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ key[0]));
          break;
        case 1:
          builder.append((char) (chars[i] ^ key[1]));
          break;
        case 2:
          builder.append((char) (chars[i] ^ key[2]));
          break;
        default:
          builder.append((char) ~chars[i]);
          break;
      }
    }
    return builder.toString();
  }

  /**
   * Prints nothing when the cache is empty. For each entry it writes one line with its key and
   * toString, then two lines at a deeper indent with the fixed values 0 and null instead of data
   * read from the entry.
   */
  @Deprecated
  @Override
  public void dump(final String indent, final FileDescriptor fd, final PrintWriter writer,
      final String[] args) {
    // Dump cache result values
    final RetainedCache cache = this.cache;
    if (cache.entries.size() > 0) {
      writer.print(indent);
      writer.println(decodeText("").intern());
      // Entry detail lines are indented one level more than the header and key lines.
      final String entryIndent = indent + decodeText("").intern();
      for (int i = 0; i < cache.entries.size(); i++) {
        final CacheEntry entry = cache.entries.get(i);
        writer.print(indent);
        writer.print(decodeText("").intern());
        // keyAt(i) and get(i) use the same index, so each key is printed next to its own entry.
        writer.print(cache.entries.keyAt(i));
        writer.print(decodeText("").intern());
        writer.println(entry.toString());
        writer.print(entryIndent);
        writer.print(decodeText("").intern());
        writer.print(0);
        writer.print(decodeText("").intern());
        writer.println((Object) null);
        writer.print(entryIndent);
        writer.print(decodeText("").intern());
        writer.println((Object) null);
      }
    }
  }

  @Override
  public String toString() {
    // Starts the builder at 128 chars so a typical summary fits without growing.
    final StringBuilder builder = new StringBuilder(128);
    builder.append(decodeText("").intern());
    // The identity hash in hex tells instances apart even when the host summaries match.
    builder.append(Integer.toHexString(System.identityHashCode(this)));
    builder.append(decodeText("").intern());
    ObjectTags.appendObjectSummary(this.host, builder);
    builder.append(decodeText("").intern());
    return builder.toString();
  }

  /** Holds the cache entries. */
  public static class RetainedCache extends RetainedObject {
    /**
     * A Helpers instance shared by every RetainedCache. Its body defines only private static
     * helpers of the same form as the file's other helpers, each with its own key or mask.
     */
    public static final Helpers factory = new Helpers() {
      private static String decodeText(String text) {
        final StringBuilder builder = new StringBuilder();
        final int[] key = new int[]{0x3780e, 0x582cac9a, 0x5278574a};
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
          switch (i % 4) {
            case 0:
              builder.append((char) (chars[i] ^ key[0]));
              break;
            case 1:
              builder.append((char) (chars[i] ^ key[1]));
              break;
            case 2:
              builder.append((char) (chars[i] ^ key[2]));
              break;
            default:
              builder.append((char) ~chars[i]);
              break;
          }
        }
        return builder.toString();
      }

      private static int decodeInt(int value) {
        final int[] bytes = new int[4];

        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;

        for (int i = 0; i < bytes.length; i++) {
          bytes[i] = bytes[i] ^ 0x9a36b138;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
      }
    };
    /**
     * dump reads these entries by index and key, and clear empties the list by writing its fields
     * directly.
     */
    public EntryList<CacheEntry> entries = new EntryList<CacheEntry>(10);

    public RetainedCache() {
      super();
    }

    private static String decodeText(String text) {
      final StringBuilder builder = new StringBuilder();
      final int[] key = new int[]{0x49956, 0x59c29c9e, 0x463a7481};
      final char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0:
            builder.append((char) (chars[i] ^ key[0]));
            break;
          case 1:
            builder.append((char) (chars[i] ^ key[1]));
            break;
          case 2:
            builder.append((char) (chars[i] ^ key[2]));
            break;
          default:
            builder.append((char) ~chars[i]);
            break;
        }
      }
      return builder.toString();
    }

    private static int decodeInt(int value) {
      final int[] bytes = new int[4];

      bytes[3] = value >> 24 & 0xff;
      bytes[2] = value >> 16 & 0xff;
      bytes[1] = value >> 8 & 0xff;
      bytes[0] = value & 0xff;

      for (int i = 0; i < bytes.length; i++) {
        bytes[i] = bytes[i] ^ 0xa9d89ee2;
      }
      return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    /**
     * Detaches every entry first, while the list still holds them, because emptying the array
     * first would lose the references that detach needs. Afterwards the list is empty and its
     * entries keep no owner or holder.
     */
    @Override
    public void clear() {
      for (int i = 0; i < this.entries.size(); i++) {
        final CacheEntry entry = this.entries.get(i);
        // CacheEntry.detach passes the holder to the superclass and then nulls owner and holder,
        // so the holder argument is read before it is cleared.
        entry.detach(entry.holder);
      }
      final EntryList<CacheEntry> list = this.entries;
      // Reads count before it is reset, so the loop nulls exactly the used slots. With count 3,
      // slots 0 to 2 become null and 3 to 9 are left as they were.
      final int count = list.count;
      final Object[] values = list.values;
      for (int i = 0; i < count; i++) {
        values[i] = null;
      }
      // hasGarbage is reset as well, so the emptied list carries no flag left from earlier
      // removals.
      list.count = 0;
      list.hasGarbage = false;
    }
  }

  /**
   * A ResultHandler whose onResult ignores the value. CacheEntry stores one as its holder, and
   * RetainedCache.clear detaches entries from it.
   */
  public static class ValueHolder<D> implements ResultHandler<D> {
    public ValueHolder() {
      super();
    }

    /** The holder has no callback to hand the result to. */
    @Override
    public void onResult(D result) {
    }

    private static String decodeText(String text) {
      final StringBuilder builder = new StringBuilder();
      final int[] key = new int[]{0x32c86, 0x5810e63c, 0xebf95ae3};
      final char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0:
            builder.append((char) (chars[i] ^ key[0]));
            break;
          case 1:
            builder.append((char) (chars[i] ^ key[1]));
            break;
          case 2:
            builder.append((char) (chars[i] ^ key[2]));
            break;
          default:
            builder.append((char) ~chars[i]);
            break;
        }
      }
      return builder.toString();
    }

    private static int decodeInt(int value) {
      final int[] bytes = new int[4];

      bytes[3] = value >> 24 & 0xff;
      bytes[2] = value >> 16 & 0xff;
      bytes[1] = value >> 8 & 0xff;
      bytes[0] = value & 0xff;

      for (int i = 0; i < bytes.length; i++) {
        bytes[i] = bytes[i] ^ 0x726920ba;
      }
      return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }
  }

  /**
   * An ObservableValue that also records an owning host and a ValueHolder. detach clears both
   * records.
   */
  public static class CacheEntry extends ObservableValue<Object> {
    public FragmentHost owner;
    public ValueHolder<?> holder;

    public CacheEntry() {
      super();
    }

    private static String decodeText(String text) {
      final StringBuilder builder = new StringBuilder();
      final int[] key = new int[]{0x32910, 0x581075d6, 0xeaa7a305};
      final char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0:
            builder.append((char) (chars[i] ^ key[0]));
            break;
          case 1:
            builder.append((char) (chars[i] ^ key[1]));
            break;
          case 2:
            builder.append((char) (chars[i] ^ key[2]));
            break;
          default:
            builder.append((char) ~chars[i]);
            break;
        }
      }
      return builder.toString();
    }

    private static int decodeInt(int value) {
      final int[] bytes = new int[4];

      bytes[3] = value >> 24 & 0xff;
      bytes[2] = value >> 16 & 0xff;
      bytes[1] = value >> 8 & 0xff;
      bytes[0] = value & 0xff;

      for (int i = 0; i < bytes.length; i++) {
        bytes[i] = bytes[i] ^ 0x37a5dc2;
      }
      return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    public void invalidate() {
      throw null;
    }

    /**
     * Runs the superclass detach first, then drops owner and holder so a detached entry no longer
     * references either.
     */
    @Override
    public void detach(ResultHandler observer) {
      super.detach(observer);
      this.owner = null;
      this.holder = null;
    }

    /**
     * Passes the value to ObservableValue unchanged.
     */
    @Override
    public void setValue(Object handler) {
      super.setValue(handler);
    }

    public void release() {
      throw null;
    }

    /**
     * Builds the text from the identity hash in hex, then the fixed value 0 and a summary of a
     * null host, without reading owner or holder.
     */
    @Override
    public String toString() {
      final StringBuilder builder = new StringBuilder(64);
      builder.append(decodeText("").intern());
      builder.append(Integer.toHexString(System.identityHashCode(this)));
      builder.append(decodeText("").intern());
      builder.append(0);
      builder.append(decodeText("").intern());
      ObjectTags.appendObjectSummary(null, builder);
      builder.append(decodeText("").intern());
      return builder.toString();
    }
  }
}
