/* Stand-in for Glide's RequestBuilder (see Glide.java): loads http(s), file and content images. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestBuilder<T> {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final boolean asBitmap;
    private Object model;
    private int placeholder;
    private int error;
    private boolean circle;
    private boolean centerCrop;
    private RequestListener<T> listener;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public RequestBuilder<T> error(int resId) {
        this.error = resId;
        return this;
    }

    public RequestBuilder<T> circleCrop() {
        this.circle = true;
        return this;
    }

    /** Scales and crops the image to fill the view's size (when the view has one). */
    public RequestBuilder<T> centerCrop() {
        this.centerCrop = true;
        return this;
    }

    /** Nothing is cached here, so the strategy is accepted and has no effect. */
    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** Told of the outcome first; returning true keeps the builder from setting the image. */
    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the placeholder, then the loaded image, or the error image when loading fails. */
    @SuppressWarnings("unchecked")
    public void into(ImageView view) {
        if (placeholder != 0) view.setImageResource(placeholder);
        final Object request = new Object();
        view.setTag(RequestManager.R_TAG, request);
        // The view's size is read once, here, so a view not yet laid out gives 0 and skips the
        // crop, whereas Glide waits for layout.
        final int width = centerCrop ? view.getWidth() : 0, height = centerCrop ? view.getHeight() : 0;
        // The listener gets this bare target rather than a view target as in Glide.
        final Target<T> target = new Target<T>() { };
        LOADER.execute(() -> {
            Bitmap decoded = decode();
            Bitmap bitmap = decoded != null && width > 0 && height > 0 ? ThumbnailUtils.extractThumbnail(decoded, width, height) : decoded;
            MAIN.post(() -> {
                if (view.getTag(RequestManager.R_TAG) != request) return;
                if (bitmap != null) {
                    T resource = (T) (asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap));
                    // The data source comes only from an http prefix and isFirstResource is always
                    // true, while Glide also reports cache sources.
                    if (listener == null || !listener.onResourceReady(resource, model, target,
                            String.valueOf(model).startsWith("http") ? DataSource.REMOTE : DataSource.LOCAL, true)) {
                        view.setImageBitmap(bitmap);
                    }
                } else if (listener == null || !listener.onLoadFailed(new GlideException("Failed to load " + model), model, target, true)) {
                    if (error != 0) view.setImageResource(error);
                }
            });
        });
    }

    /** Loads in the background; the future gives the Bitmap (asBitmap) or a Drawable. */
    @SuppressWarnings("unchecked")
    public FutureTarget<T> submit() {
        Future<Bitmap> future = LOADER.submit(this::decode);
        return (timeout, unit) -> {
            Bitmap bitmap = future.get(timeout, unit);
            if (bitmap == null) throw new java.util.concurrent.ExecutionException(new IllegalStateException("load failed: " + model));
            return (T) (asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap));
        };
    }

    /**
     * Every request fetches and decodes afresh, with no memory or disk cache as Glide has.
     */
    private Bitmap decode() {
        if (model == null) return null;
        try {
            String s = model.toString();
            InputStream in;
            if (s.startsWith("http://") || s.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(s).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                if (c.getResponseCode() / 100 != 2) return null;
                in = c.getInputStream();
            } else {
                in = context.getContentResolver().openInputStream(model instanceof Uri ? (Uri) model : Uri.parse(s));
            }
            try (InputStream stream = in) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                return bitmap != null && circle ? circle(bitmap) : bitmap;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap circle(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
