/*
 * Binds a loading request and size measurement to one Android View. The request is stored as a
 * view tag under viewTagId and read back with a type check. getSize reports the usable size at
 * once when it is known, otherwise it queues the callback in a SizeDeterminer that registers one
 * pre-draw listener; on the first pre-draw with valid dimensions every queued callback is notified
 * and the listener and queue are cleared. Sizes come from layout params, then the measured size,
 * minus padding, with the larger screen side as the wrap-content fallback.
 */
package app.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class ViewTarget<T extends View, Z> extends Target<Z> {

  /**
   * Public and not final: reassigning it leaves requests tagged under the old id unreachable to
   * getRequest.
   */
  public static int viewTagId = ResourceIds.glide_custom_view_target_tag;

  public static final class SizeDeterminer {

    public final View view;
    /**
     * Callbacks waiting for a valid size; getSize keeps each one at most once.
     */
    public final List<SizeCallback> callbacks = new ArrayList<>();
    /**
     * Non-null exactly while a listener is registered, which stops getSize from adding a second
     * one.
     */
    public PreDrawListener preDrawListener;

    /**
     * Static, so the screen size is queried once and then shared by every SizeDeterminer in the
     * process.
     */
    public static Integer cachedMaxDisplayDimension;

    public SizeDeterminer(View view) {
      this.view = view;
    }

    /**
     * Removing from a dead observer would throw, hence the isAlive check; nulling the field and
     * clearing callbacks lets a later getSize start over.
     */
    public void clearListener() {
      final ViewTreeObserver observer = view.getViewTreeObserver();
      if (observer.isAlive()) {
        observer.removeOnPreDrawListener(preDrawListener);
      }
      preDrawListener = null;
      callbacks.clear();
    }

    /**
     * Uses 0 for the layout-param size when the view has no LayoutParams, so only the measured
     * width can succeed.
     */
    public final int getTargetWidth() {
      int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
      final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      int layoutParamSize =
              layoutParams != null ? layoutParams.width : 0;
      return getTargetDimen(view.getWidth(), layoutParamSize, horizontalPadding);
    }

    public final int getTargetHeight() {
      int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
      final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      int layoutParamSize =
              layoutParams != null ? layoutParams.height : 0;
      return getTargetDimen(view.getHeight(), layoutParamSize, verticalPadding);
    }

    /**
     * Tries layout-param size minus padding, then measured size minus padding. Example: paramSize
     * 300 and padding 20 give 280; with paramSize MATCH_PARENT the adjusted value is negative, so
     * a measured 500 gives 480.
     */
    public final int getTargetDimen(int viewSize, int paramSize, int padding) {
      int adjustedParamSize = paramSize - padding;
      if (adjustedParamSize > 0) {
        return adjustedParamSize;
      }

      int adjustedViewSize = viewSize - padding;
      if (adjustedViewSize > 0) {
        return adjustedViewSize;
      }

      // Wrap-content views fall back to the larger screen dimension.
      if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
        Log.isLoggable(decodeString("").intern(), Log.INFO);
        Context context = view.getContext();
        if (cachedMaxDisplayDimension == null) {
          WindowManager windowManager =
                  (WindowManager) context.getSystemService(decodeString("").intern());
          Preconditions.checkNotNull(windowManager, decodeString("").intern());
          Display display = windowManager.getDefaultDisplay();
          Point displayDimensions = new Point();
          display.getSize(displayDimensions);
          // The larger side is taken so the result does not depend on the current orientation.
          cachedMaxDisplayDimension =
                  displayDimensions.x > displayDimensions.y ? displayDimensions.x : displayDimensions.y;
        }
        return cachedMaxDisplayDimension;
      }

      // Zero fails isValidDimension, which makes getSize wait for a later pre-draw.
      return 0;
    }

    /**
     * Integer.MIN_VALUE is accepted as valid alongside any positive size; zero and other negative
     * values are not.
     */
    public final boolean isValidDimension(int width, int height) {
      boolean isValidWidth = width > 0 || width == Integer.MIN_VALUE;
      boolean isValidHeight = height > 0 || height == Integer.MIN_VALUE;
      return isValidWidth && isValidHeight;
    }

    /**
     * Reports the size from the first pre-draw pass in which it becomes valid; if it stays
     * invalid, the listener remains registered and retries on the next pass.
     */
    public static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
      /**
       * Weak, so registering on the view tree does not keep the determiner alive; once it is
       * collected, onPreDraw does nothing.
       */
      public final WeakReference<SizeDeterminer> sizeDeterminerRef;

      public PreDrawListener(SizeDeterminer sizeDeterminer) {
        this.sizeDeterminerRef = new WeakReference<>(sizeDeterminer);
      }

      @Override
      public boolean onPreDraw() {
        if (Log.isLoggable(decodeString("").intern(), Log.VERBOSE)) {
          String message = decodeString("").intern() + this;
        }
        SizeDeterminer sizeDeterminer = sizeDeterminerRef.get();
        if (sizeDeterminer != null && !sizeDeterminer.callbacks.isEmpty()) {
          int currentWidth = sizeDeterminer.getTargetWidth();
          int currentHeight = sizeDeterminer.getTargetHeight();
          if (sizeDeterminer.isValidDimension(currentWidth, currentHeight)) {
            // Iterates over a copy because clearListener, or a callback removing itself, would
            // otherwise modify the list during iteration.
            for (SizeCallback cb : new ArrayList<>(sizeDeterminer.callbacks)) {
              cb.onSizeReady(currentWidth, currentHeight);
            }
            // Notification is one-shot: the listener is removed and the queue emptied right after
            // all callbacks are reported.
            sizeDeterminer.clearListener();
          }
        }
        // Returning true lets the current draw pass continue.
        return true;
      }

      /**
       * Builds the result from four bytes, each XORed with the same masked constant byte.
       */
      private static int unscrambleInt(int value) {
          int[] bytes = new int[4];
          bytes[3] = (value >> 24) & 0xFF;
          bytes[2] = (value >> 16) & 0xFF;
          bytes[1] = (value >> 8) & 0xFF;
          bytes[0] = value & 0xFF;

          for (int i = 0; i < bytes.length; i++) {
              bytes[i] ^= 0x85aebb98;
          }

          return (bytes[0] & 0xFF) |
                 ((bytes[1] & 0xFF) << 8) |
                 ((bytes[2] & 0xFF) << 16) |
                 ((bytes[3] & 0xFF) << 24);
      }

      /**
       * Transforms each char by its index modulo 4, keeping the output length equal to the input
       * length.
       */
      private static String decodeString(String encoded) {
          StringBuilder result = new StringBuilder();
          char[] charArray = encoded.toCharArray();
          for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
              case 0:
                result.append((char) (charArray[i] ^ 0x43bfe));
                break;
              case 1:
                result.append((char) (charArray[i] ^ 0x58732925));
                break;
              case 2:
                result.append((char) (charArray[i] ^ 0x874d4cf1));
                break;
              default:
                result.append((char) ~charArray[i]);
            }
          }
          return result.toString();
      }
    }

    /**
     * Index modulo 4 selects XOR with one of three constants or bitwise inversion for each char.
     */
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] charArray = encoded.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
          switch (i % 4) {
            case 0:
              result.append((char) (charArray[i] ^ 0x3e287));
              break;
            case 1:
              result.append((char) (charArray[i] ^ 0x58559e24));
              break;
            case 2:
              result.append((char) (charArray[i] ^ 0x42d4e374));
              break;
            default:
              result.append((char) ~charArray[i]);
          }
        }
        return result.toString();
    }

    /**
     * Each of the four bytes is XORed with the constant's low byte before being reassembled.
     */
    private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xc61bb33d;
        }

        return (bytes[0] & 0xFF) |
               ((bytes[1] & 0xFF) << 8) |
               ((bytes[2] & 0xFF) << 16) |
               ((bytes[3] & 0xFF) << 24);
    }
  };

  public final T view;
  public final SizeDeterminer sizeDeterminer;

  public ViewTarget(T view) {
    // Rejects a null view before the SizeDeterminer is built around it.
    Preconditions.checkNotNull(view, decodeString("").intern());
    this.view = view;
    this.sizeDeterminer = new SizeDeterminer(view);
  }

  @Override
  public void setRequest(Request request) {
    // Stores the request in the view's own tag storage, so it lives exactly as long as the view
    // keeps that tag.
    view.setTag(viewTagId, request);
  }

  @Override
  public void removeSizeCallback(SizeCallback cb) {
    // Does not unregister the listener; with an empty queue onPreDraw skips measurement until
    // getSize adds another callback.
    sizeDeterminer.callbacks.remove(cb);
  }

  @Override
  public void getSize(SizeCallback cb) {
    SizeDeterminer sizeDeterminer = this.sizeDeterminer;
    int currentWidth = sizeDeterminer.getTargetWidth();
    int currentHeight = sizeDeterminer.getTargetHeight();
    // When the size is already valid, the callback runs synchronously and is never queued.
    if (sizeDeterminer.isValidDimension(currentWidth, currentHeight)) {
      cb.onSizeReady(currentWidth, currentHeight);
      return;
    }

    // Wait for layout before reporting the size.
    if (!sizeDeterminer.callbacks.contains(cb)) {
      sizeDeterminer.callbacks.add(cb);
    }
    // Only one listener is created per pending period, however many callbacks are waiting.
    if (sizeDeterminer.preDrawListener == null) {
      final ViewTreeObserver observer = sizeDeterminer.view.getViewTreeObserver();
      sizeDeterminer.preDrawListener = new SizeDeterminer.PreDrawListener(sizeDeterminer);
      observer.addOnPreDrawListener(sizeDeterminer.preDrawListener);
    }
  }

  @Override
  public Request getRequest() {
    // Returns null for an untagged view and throws if the tag holds anything other than a Request.
    Object viewTag = view.getTag(viewTagId);
    Request request = null;
    if (viewTag != null) {
      if (viewTag instanceof Request) {
        request = (Request) viewTag;
      } else {
        throw new IllegalArgumentException(decodeString("")
                    .intern());
      }
    }
    return request;
  }

  @Override
  public String toString() {
    // Appends the view to a prefix produced by decodeString.
    return StringUtils.startBuilder(decodeString("")
            .intern()).append(view).toString();
  }

  /**
   * Maps each char by its index modulo 4, using XOR with one of three constants or bitwise
   * inversion.
   */
  private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] charArray = encoded.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
          switch (i % 4) {
            case 0:
              result.append((char) (charArray[i] ^ 0x218ef));
              break;
            case 1:
              result.append((char) (charArray[i] ^ 0x5685ef5f));
              break;
            case 2:
              result.append((char) (charArray[i] ^ 0xe0973932));
              break;
            default:
              result.append((char) ~charArray[i]);
          }
        }
        return result.toString();
    }

    /**
     * Splits the value into four bytes, XORs each with the constant's low byte, and packs them
     * back in order.
     */
    private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x3c49c897;
        }

        return (bytes[0] & 0xFF) |
               ((bytes[1] & 0xFF) << 8) |
               ((bytes[2] & 0xFF) << 16) |
               ((bytes[3] & 0xFF) << 24);
    }
}
