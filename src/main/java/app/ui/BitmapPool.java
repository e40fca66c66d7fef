/*
 * Contract for a pool of Bitmaps requested by width, height and config, which can also be given
 * bitmaps back, trimmed by level, or cleared.
 */
package app.ui;

import android.graphics.Bitmap;

public interface BitmapPool {
  Bitmap get(int width, int height, Bitmap.Config config);

  void clear();

  void trimMemory(int level);

  void put(Bitmap bitmap);

  Bitmap getDirty(int width, int height, Bitmap.Config config);
}
