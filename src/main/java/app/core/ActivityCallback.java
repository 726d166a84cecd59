package app.core;

import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;

/** Kind 15: a tapped thumbnail becomes the detail screen's main photo. */
public final class ActivityCallback implements DetailThumbHost {
    public final byte kind;
    public final ProductDetailActivity activity;

    public ActivityCallback(ProductDetailActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onThumbnailClick(String url) {
        activity.showImage(url);
    }
}
