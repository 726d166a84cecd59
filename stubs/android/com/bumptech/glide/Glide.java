/*
 * Stand-in for Glide (com.bumptech.glide): the real library's resources cannot be linked here.
 * It holds only the members the app calls, and really loads: RequestBuilder fetches the image
 * off the main thread and sets the bitmap on the main thread.
 */
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    public static RequestManager with(Fragment fragment) {
        return with(fragment.requireContext());
    }
}
