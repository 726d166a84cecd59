/*
 * Runnable that starts the product detail screen's postponed enter transition, clearing the
 * activity's transitionPostponed flag first.
 */
package app.core;

import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;

/** Kind 11: starts the detail screen's postponed enter transition, once. */
public final class PostTask implements Runnable {
    public final byte kind;
    public final ProductDetailActivity activity;

    public PostTask(ProductDetailActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.transitionPostponed) {
            // The flag is cleared before starting, so a second run of this task finds it false and
            // does nothing.
            activity.transitionPostponed = false;
            activity.startPostponedEnterTransition();
        }
    }
}
