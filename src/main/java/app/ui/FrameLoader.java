/*
 * Drives a frame loop that decodes one image at a time through an image request and hands each
 * finished frame to subscribed callbacks on the main thread. subscribe starts the loop, and
 * loadNextFrame advances the decoder, gives a new target a due time from the decoder's delay, and
 * starts a request into that target. When the bitmap arrives, the target posts itself to the
 * main-thread handler for that time. onFrameLoaded then makes it current, notifies callbacks,
 * posts the previous frame for clearing and asks for the next one. The started, loading and
 * recycled flags gate each step, and clear ends the loop.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads frames from a frame decoder and delivers them to callbacks on the main thread.
 */
public class FrameLoader {
  /**
   * Bound to the main looper, so message 1 (frame due) and message 2 (clear a target) are both
   * handled on the main thread by FrameMessageCallback.
   */
  public final Handler handler;
  public final BitmapPool bitmapPool;
  public final RequestManager requestManager;

  /**
   * Notified from last added to first each time a frame becomes current; emptied by clear.
   */
  public final List<FrameCallback> callbacks;
  // 从frameDecoder获得当前帧和解码下一帧 通过加载器
  public final FrameDecoder frameDecoder;

  // 图片加载器builder
  public ImageRequest<Bitmap> requestBuilder;
  //标记是否启动和停止或回收
  public boolean started;
  /**
   * True while a request is in flight; loadNextFrame returns early while it is set, so it never
   * starts a second load before onFrameLoaded runs.
   */
  public boolean loading;
  /**
   * When set, the next loadNextFrame rewinds the decoder's frame index before loading.
   */
  public boolean needsReset;
  /**
   * Set by clear and never reset here; from then on an arriving frame is posted for clearing
   * instead of being shown.
   */
  public boolean recycled;
  // pendingFrame
  public DelayFrameTarget pendingTarget;
  // currentFrame
  public DelayFrameTarget delayFrameTarget;
  // nextFrame
  public DelayFrameTarget viewerFrame;
  //第一帧 从构造器中赋值
  public Bitmap firstPrimitiveBitmap;
  /**
   * Byte size of the first bitmap, computed by Util.getBitmapByteSize in setTransformation.
   */
  public int bitmapSize;
  public int width;
  public int height;

  /**
   * Builds a request that decodes straight to Bitmap at the given width and height, with disk
   * caching off and the memory cache skipped.
   */
  public FrameLoader(
      Glide glide,
      FrameDecoder frameDecoder,
      int width,
      int height,
      Transformation<Bitmap> transformation,
      Bitmap firstBitmap) {
    BitmapPool bitmapPool = glide.bitmapPool;
    Context baseContext = glide.context.getBaseContext();
    String message =
        decode("\u06ec\u4c4b\uc200\uffdf\u06d6\u4c45\uc21b\uff91\u06da\u4c50\uc255\uff8c\u06c1\u4c45\uc207\uff8b\u0695\u4c45\uc255\uff93\u06da\u4c45\uc211\uffdf\u06da\u4c4a\uc255\uff9e\u0695\u4c4a\uc21a\uff8b\u0695\u4c5d\uc210\uff8b\u0695\u4c45\uc201\uff8b\u06d4\u4c47\uc21d\uff9a\u06d1\u4c04\uc223\uff96\u06d0\u4c53\uc255\uff90\u06c7\u4c04\uc214\uffdf\u06f3\u4c56\uc214\uff98\u06d8\u4c41\uc21b\uff8b\u0695\u4c53\uc21d\uff9a\u06c7\u4c41\uc255\uff98\u06d0\u4c50\uc234\uff9c\u06c1\u4c4d\uc203\uff96\u06c1\u4c5d\uc25d\uffd6\u0695\u4c56\uc210\uff8b\u06c0\u4c56\uc21b\uff8c\u0695\u4c4a\uc200\uff93\u06d9\u4c04\uc25d\uff88\u06dd\u4c4d\uc216\uff97\u0695\u4c51\uc206\uff8a\u06d4\u4c48\uc219\uff86\u0695\u4c4b\uc216\uff9c\u06c0\u4c56\uc206\uffdf\u06c2\u4c4c\uc210\uff91\u0695\u4c43\uc210\uff8b\u06f4\u4c47\uc201\uff96\u06c3\u4c4d\uc201\uff86\u069d\u4c0d\uc255\uff96\u06c6\u4c04\uc216\uff9e\u06d9\u4c48\uc210\uff9b\u0695\u4c46\uc210\uff99\u06da\u4c56\uc210\uffdf\u06c1\u4c4c\uc210\uffdf\u06f3\u4c56\uc214\uff98\u06d8\u4c41\uc21b\uff8b\u0695\u4c4d\uc206\uffdf\u06d4\u4c50\uc201\uff9e\u06d6\u4c4c\uc210\uff9b\u0695\u4c4b\uc207\uffdf\u06d4\u4c42\uc201\uff9a\u06c7\u4c04\uc201\uff97\u06d0\u4c04\uc233\uff8d\u06d4\u4c43\uc218\uff9a\u06db\u4c50\uc255\uff96\u06c6\u4c04\uc211\uff9a\u06c6\u4c50\uc207\uff90\u06cc\u4c41\uc211\uffd6\u069b")
            .intern();
    Preconditions.checkNotNull(baseContext, message);
    RequestManager requestManager =
        Glide.get(baseContext).requestManagerRetriever.get(baseContext);
    Context builderContext = glide.context.getBaseContext();
    Preconditions.checkNotNull(builderContext, message);
    RequestManager builderManager =
        Glide.get(builderContext).requestManagerRetriever.get(builderContext);
    ImageRequest<Bitmap> requestBuilder =
        new ImageRequest<Bitmap>(
                builderManager.glide, builderManager, Bitmap.class, builderManager.context)
            .apply(RequestManager.DECODE_TYPE_BITMAP)
            .apply(
                RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .onlyRetrieveFromCache(false)
                    .override(width, height));
    callbacks = new ArrayList<>();
    this.requestManager = requestManager;
    Handler handler = new Handler(Looper.getMainLooper(), new FrameMessageCallback());
    this.bitmapPool = bitmapPool;
    this.handler = handler;
    this.requestBuilder = requestBuilder;

    this.frameDecoder = frameDecoder;

    // Must stay after requestBuilder is assigned, because the transformation is applied on top of
    // that builder.
    setTransformation(transformation, firstBitmap);
  }

  /**
   * Maps each char by its position modulo 4: positions 0, 1 and 2 are XORed with their own
   * constant, and position 3 is bitwise inverted. The cast to char keeps only the low 16 bits of
   * each result.
   */
  private static String decode(String s) {
    StringBuilder builder = new StringBuilder();
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      switch (i % 4) {
        case 0:
          {
            builder.append((char) (cs[i] ^ 0x406b5));
            break;
          }
        case 1:
          {
            builder.append((char) (cs[i] ^ 0x58634c24));
            break;
          }
        case 2:
          {
            builder.append((char) (cs[i] ^ 0x522ec275));
            break;
          }
        default:
          {
            builder.append((char) ~cs[i]);
            break;
          }
      }
    }
    return builder.toString();
  }

  // 实现类似轮询的机制
  public final void loadNextFrame() {
    //只有在生命周期为isStart 且当前不处于loading时
    if (!started || loading) {
      return;
    }
    // Rewinds the decoder before any further frame; a frame still pending at this point fails the
    // precondition.
    if (needsReset) {
      // 重置前不应有待处理的帧
      Preconditions.checkArgument(
          pendingTarget == null,
          decode("\u06e5\u4c41\uc21b\uff9b\u06dc\u4c4a\uc212\uffdf\u06c1\u4c45\uc207\uff98\u06d0\u4c50\uc255\uff92\u06c0\u4c57\uc201\uffdf\u06d7\u4c41\uc255\uff91\u06c0\u4c48\uc219\uffdf\u06c2\u4c4c\uc210\uff91\u0695\u4c57\uc201\uff9e\u06c7\u4c50\uc21c\uff91\u06d2\u4c04\uc213\uff8d\u06da\u4c49\uc255\uff8b\u06dd\u4c41\uc255\uff99\u06dc\u4c56\uc206\uff8b\u0695\u4c42\uc207\uff9e\u06d8\u4c41")
              .intern());
      // 重置解码器
      frameDecoder.resetFrameIndex();
      needsReset = false;
    }
    //如果有待处理的帧 则直接进入回调
    DelayFrameTarget pending = pendingTarget;
    // A frame that arrived while the loop was stopped is delivered now, without another decode,
    // and loading stays false.
    if (pending != null) {
      pendingTarget = null;
      onFrameLoaded(pending);
      return;
    }

    //设置为加载状态
    loading = true;

    //获得加载下一帧的间隔时长
    int delay = frameDecoder.getNextDelay();
    // For example, an uptime of 5000 ms and a delay of 100 give 5100. The frame is posted for that
    // time even if its decode ends at 5040; if the decode ends after 5100, the past time lets the
    // handler run it as soon as it can.
    long targetTime = SystemClock.uptimeMillis() + delay;

    //解析下一帧
    frameDecoder.advance();
    //构建viewerFrame 用于接收 解析下一帧image
    // 该构造中进行了采用Handler机制进座事件流动分发
    viewerFrame = new DelayFrameTarget(handler, frameDecoder.getFrameIndex(), targetTime);

    // Each load applies a new signature built from a random number.
    ImageRequest<Bitmap> request =
        requestBuilder.apply(new RequestOptions().signature(new CacheKey(Math.random())));
    request.load(frameDecoder);

    //最后通过加载其回调该frame，在该回调中 重置状态为加载完成
    request.into(viewerFrame, /*targetListener=*/ null, request, Priority.NORMAL);
  }

  public void onFrameLoaded(DelayFrameTarget frame) {
    // Cleared first so that the loadNextFrame calls below are not turned away as still loading.
    loading = false;
    if (recycled) {
      // After clear the frame is never shown; message 2 has the request manager clear it.
      handler.obtainMessage(2, frame).sendToTarget();
      return;
    }

    if (!started) {
      // Kept until loadNextFrame runs again with started set.
      this.pendingTarget = frame;
      return;
    }

    if (frame.resource != null) {

      // The first bitmap given to setTransformation goes back to the pool once a decoded frame
      // replaces it.
      if (firstPrimitiveBitmap != null) {
        bitmapPool.put(firstPrimitiveBitmap);
        firstPrimitiveBitmap = null;
      }

      DelayFrameTarget previous = this.delayFrameTarget;
      delayFrameTarget = frame;

      // Callbacks run before the previous frame is released, so a redraw they trigger reads the
      // new current frame.
      for (int i = callbacks.size() - 1; i >= 0; i--) {
        FrameCallback callback = callbacks.get(i);
        //每获得一帧 调用回调执行绘绘制
        callback.onFrameReady();
      }
      if (previous != null) {
        handler.obtainMessage(2, previous).sendToTarget();
      }

      //触发循环
      loadNextFrame();
    } else {
      // A result with no bitmap shows nothing and just moves on to the next frame.
      if (started) {
        loadNextFrame();
      }
    }
  }

  /** Adds a callback for each new frame; the first one starts the frame loop. */
  public void subscribe(FrameCallback callback) {
    callbacks.add(callback);
    if (!started) {
      started = true;
      loadNextFrame();
    }
  }

  /** Ends the loop: no callback hears of another frame, and the frames held are cleared. */
  public void clear() {
    callbacks.clear();
    started = false;
    // Because recycled stays true, a request still in flight is cleared when it lands in
    // onFrameLoaded.
    recycled = true;
    if (delayFrameTarget != null) {
      requestManager.clear(delayFrameTarget);
      delayFrameTarget = null;
    }
    if (pendingTarget != null) {
      requestManager.clear(pendingTarget);
      pendingTarget = null;
    }
  }

  public interface FrameCallback {
    void onFrameReady();
  }

  /**
   * Receives one decoded frame and carries the handler, the frame's index and the uptime at which
   * it is due.
   */
  public static class DelayFrameTarget extends SimpleTarget<Bitmap> {
    public final Handler handler;
    public final int index;
    public final long targetTime;
    public Bitmap resource;

    public DelayFrameTarget(Handler handler, int index, long targetTime) {
      this.handler = handler;
      this.index = index;
      this.targetTime = targetTime;
    }

    // 定时 再向handler发送消息
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      // Stored for later reads through the current frame, then posted as message 1 at targetTime.
      this.resource = resource;
      Message msg = handler.obtainMessage(1, this);
      handler.sendMessageAtTime(msg, targetTime);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
      // A cleared target then reads as empty in onFrameLoaded.
      resource = null;
    }
  }

  public class FrameMessageCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == 1) {
        DelayFrameTarget target = (DelayFrameTarget) msg.obj;
        onFrameLoaded(target);
        return true;
      } else if (msg.what == 2) {
        DelayFrameTarget target = (DelayFrameTarget) msg.obj;
        requestManager.clear(target);
      }
      // Returning false lets the Handler also run its own handleMessage, for message 2 and any
      // other code.
      return false;
    }
  }

  /**
   * Both arguments must be non-null, and both checks share one message. The method appends the
   * transformation to the request builder, then takes the byte size and dimensions from the first
   * bitmap, so width and height end up describing that bitmap rather than the constructor
   * arguments.
   */
  public void setTransformation(Transformation<Bitmap> transformation, Bitmap firstBitmap) {
    String message =
        decode("\u06f4\u4c56\uc212\uff8a\u06d8\u4c41\uc21b\uff8b\u0695\u4c49\uc200\uff8c\u06c1\u4c04\uc21b\uff90\u06c1\u4c04\uc217\uff9a\u0695\u4c4a\uc200\uff93\u06d9")
            .intern();
    Preconditions.checkNotNull(transformation, message);
    Preconditions.checkNotNull(firstBitmap, message);
    this.firstPrimitiveBitmap = firstBitmap;
    requestBuilder = requestBuilder.apply(new RequestOptions().transform(transformation, true));
    this.bitmapSize = Util.getBitmapByteSize(firstBitmap);
    width = firstBitmap.getWidth();
    height = firstBitmap.getHeight();
  }
}
