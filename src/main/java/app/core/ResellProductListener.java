package app.core;

import com.galnonor.banglacommercebd.ui.product.ResellProductActivity;

/**
 * Routes the chosen size and color option to the owning ResellProductActivity, which it
 * holds directly.
 */
public final class ResellProductListener implements SizeListener, ColorListener {

    public final ResellProductActivity activity;

    public ResellProductListener(ResellProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeSelected(String size) {
        activity.applySize(size);
    }

    @Override
    public void onColorSelected(ColorOption color) {
        activity.applyColorOption(color);
    }
}
