/*
 * Collects a model and options, turns the model into a bitmap and hands it to a target.
 * into(ImageView) wraps the view in a target that sets the bitmap, or the placeholder drawable
 * when the load is cleared. The general into picks a path by the model's type. byte arrays and
 * frame decoders are handled on the calling thread, while strings go through a shared HttpClient.
 * deliver applies any transformation before calling the target.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Loads a model into a target: a byte[] is decoded at once, a String is fetched as an http
 * address and decoded off the main thread. Targets get the bitmap on the main thread.
 */
public class ImageRequest<T> {
    /**
     * One client, and so one thread pool, serves every ImageRequest.
     */
    private static final HttpClient client = new HttpClient();
    public final Glide glide;
    public final RequestManager requestManager;
    public final Class<T> resourceClass;
    public final Context context;
    public final RequestOptions options = new RequestOptions();
    public Object model;

    public ImageRequest(Glide glide, RequestManager requestManager, Class<T> resourceClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.resourceClass = resourceClass;
        this.context = context;
    }

    public ImageRequest<T> apply(RequestOptions options) {
        // The given options are merged into this request's own RequestOptions object.
        this.options.apply(options);
        return this;
    }

    public ImageRequest<T> load(Object model) {
        // Any object is accepted here, but into ignores models that are not a byte[], String or
        // FrameDecoder.
        this.model = model;
        return this;
    }

    public void into(ImageView view) {
        // The cast to Bitmap inside this target assumes the request was built for Bitmap.
        into(new SimpleTarget<T>() {
            @Override
            public void onResourceReady(T resource, Transition<? super T> transition) {
                view.setImageBitmap((Bitmap) resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }
        }, null, this, Priority.NORMAL);
    }

    /**
     * A model that can't be read or decoded leaves the target as it is.
     */
    public void into(SimpleTarget<T> target, RequestListener<T> listener, ImageRequest<T> options, Priority priority) {
        if (model instanceof byte[]) {
            byte[] bytes = (byte[]) model;
            // decodeByteArray gives null for unreadable bytes, and deliver then does nothing.
            deliver(target, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else if (model instanceof String) {
            ParsedUrl.Builder url = new ParsedUrl.Builder();
            // A string that does not parse as a URL ends the request with no callback.
            if (url.parse(null, (String) model) != ParsedUrl.Builder.ParseResult.SUCCESS) {
                return;
            }
            DownloadRequest request = new DownloadRequest.Builder().url(url.build()).build();
            new HttpCall(client, request, false).enqueue(new ResponseCallback() {
                @Override
                public void onResponse(HttpCall call, Response response) {
                    // Decoding runs on the client's thread, and only delivery is posted to the
                    // main looper, because targets such as the ImageView one touch views.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.responseBody.openSource().openStream());
                    new Handler(Looper.getMainLooper()).post(() -> deliver(target, bitmap));
                }

                @Override
                public void onFailure(HttpCall call, IOException e) {
                }
            });
        } else if (model instanceof FrameDecoder) {
            // Only the decoder's current frame is delivered; the decoder is not advanced.
            deliver(target, ((FrameDecoder) model).getNextFrame());
        }
    }

    private void deliver(SimpleTarget<T> target, Bitmap bitmap) {
        // A null bitmap is dropped, and the target gets no call.
        if (bitmap != null) {
            if (options.transformation != null) {
                // The bitmap is wrapped with the application's pool and transformed at the
                // override size, and the transformed resource's bitmap replaces it.
                bitmap = options.transformation.transform(context, BitmapResource.obtain(bitmap,
                        Glide.get(context).bitmapPool), options.overrideWidth, options.overrideHeight).get();
            }
            // resourceClass.cast throws unless the class is Bitmap or a supertype of it, and a
            // null resourceClass from ImageLoader.build throws NullPointerException here.
            target.onResourceReady(resourceClass.cast(bitmap), null);
        }
    }
}
