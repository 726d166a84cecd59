/*
 * Handles every button of the product detail screen with one listener class, chosen by the kind
 * byte. It reads the screen's loaded product, photo list and shown photo at tap time. Back is
 * handled before the null check so it works while loading. The other kinds hand product data or
 * photos to other screens, or to the activity's own actions.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.galnonor.banglacommercebd.data.model.api.ProductDetailResponse;
import com.galnonor.banglacommercebd.ui.product.PhotoViewActivity;
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;
import com.galnonor.banglacommercebd.ui.product.ResellProductActivity;

/**
 * The product detail screen's buttons: 1 back, 2 favourite, 3 resell, 4 buy now, 5 main photo
 * (full-screen viewer), 6 locked price, 7 share. Until the product has loaded only back works.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final byte kind;
    public final ProductDetailActivity activity;

    public DetailClickListener(ProductDetailActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Read on every tap rather than at construction, so the listener can be set before the
        // product arrives.
        ProductDetailResponse product = activity.product;
        if (kind == 1) {
            // finishAfterTransition rather than finish lets a shared-element return animation
            // play.
            activity.finishAfterTransition();
            return;
        }
        if (product == null) return;
        switch (kind) {
            case 2:
                activity.toggleFavourite();
                return;
            case 3:
                activity.startActivity(new Intent(activity, ResellProductActivity.class).putExtra("product_id", product.id));
                return;
            case 4:
                activity.buyNow();
                return;
            case 5:
                // With no photos the viewer is not opened at all.
                if (activity.imageUrls.isEmpty()) return;
                // indexOf gives -1 when the shown photo is not in the list and is clamped to 0;
                // with photos [a, b, c], b shown gives index 1 and x shown gives 0.
                activity.startActivity(new Intent(activity, PhotoViewActivity.class)
                        .putStringArrayListExtra("images", activity.imageUrls)
                        .putExtra("index", Math.max(0, activity.imageUrls.indexOf(activity.shownImage))));
                return;
            case 6:
                activity.unlockPrice();
                return;
            default:
                // Name, price (unless hidden) and the first photo, as plain text.
                StringBuilder text = new StringBuilder(product.name == null ? "" : product.name);
                // A locked price is left out of the shared text, so sharing does not reveal it.
                if (!product.priceLocked) text.append('\n').append(ProductDetailActivity.formatPrice(product.currentPrice));
                if (!activity.imageUrls.isEmpty()) text.append('\n').append(activity.imageUrls.get(0));
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
                // A null title gives the system's default chooser heading.
                activity.startActivity(Intent.createChooser(send, null));
        }
    }
}
