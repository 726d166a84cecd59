package app.core;

import com.galnonor.banglacommercebd.ui.product.ResellProductActivity;

/**
 * Routes product name and color option callbacks to the owning ResellProductActivity, which it
 * holds directly.
 */
public final class ResellProductListener implements ProductNameListener, ProductDetailsListener {

    public final ResellProductActivity activity;

    public ResellProductListener(ResellProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductName(String name) {
        activity.applyName(name);
    }

    @Override
    public void onProductDetails(ColorOption details) {
        activity.applyColorOption(details);
    }
}
