/*
 * Gives one window-insets animation API across platform levels. The constructor chooses once: from
 * API 30 it wraps a framework insets animation, and below that it uses a compat implementation
 * with the same type, interpolator and duration. The static setter attaches an animation callback
 * to a view using the same version split.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.galnonor.banglacommercebd.R;

public final class WindowInsetsAnimationHelper {
    public InsetsAnimationImpl implementation;

    public WindowInsetsAnimationHelper(int type, Interpolator interpolator, long duration) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.implementation = new PlatformInsetsAnimationImpl(PlatformAnimations.createInsetsAnimation(type, interpolator, duration));
        } else {
            this.implementation = new CompatInsetsAnimationImpl(type, interpolator, duration);
        }
    }

    public static void setInsetsAnimationCallback(View view, InsetsAnimationCallback callback) {
        if (Build.VERSION.SDK_INT >= 30) {
            PlatformInsetsAnimationImpl.setCallback(view, callback);
            return;
        }
        PathInterpolator interpolator = CompatInsetsAnimationImpl.DEFAULT_INTERPOLATOR;
        CompatInsetsListener listener = new CompatInsetsListener(view, callback);
        view.setTag(R.id.tag_window_insets_animation_callback, listener);
        // Below API 30 the compat listener is always stored as a view tag. It is installed as the
        // apply-insets listener only when neither the compat dispatch tag nor the apply-listener
        // tag is set, so an existing setup is not overwritten.
        if (view.getTag(R.id.tag_compat_insets_dispatch) == null && view.getTag(R.id.tag_on_apply_window_listener) == null) {
            view.setOnApplyWindowInsetsListener(listener);
        }
    }
}
