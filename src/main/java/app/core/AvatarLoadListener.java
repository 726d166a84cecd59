/*
 * Glide request listener for the profile photo. When a load fails, it hides the image view and
 * shows the initial-letter view on the fragment's binding. A successful load changes nothing.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** When the profile photo cannot be loaded, the initial letter shows instead. */
public final class AvatarLoadListener implements RequestListener<Drawable> {
    public final ProfileFragment fragment;

    public AvatarLoadListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The binding is null if the fragment's view was destroyed before the load finished, and
        // then there is nothing to switch.
        if (fragment.binding != null) {
            fragment.binding.imgAvatar.setVisibility(View.GONE);
            fragment.binding.txtAvatarInitial.setVisibility(View.VISIBLE);
        }
        // Returning false lets Glide go on with its own failure handling, such as setting any
        // error drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        // Returning false lets Glide put the loaded drawable into the target as usual.
        return false;
    }
}
