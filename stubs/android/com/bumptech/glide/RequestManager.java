/* Stand-in for Glide's RequestManager (see Glide.java). */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context, false).load(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, true);
    }

    /** Cancels a pending load into the view. */
    public void clear(View view) {
        // Only the pending result is dropped; Glide would also reset the view's drawable.
        view.setTag(R_TAG, null);
    }

    static final int R_TAG = 0x7f0fffff;
}
