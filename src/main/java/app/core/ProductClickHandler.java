/*
 * Click listener for a product card. It builds an intent for ProductDetailActivity carrying the
 * item's id as product_id and starts it from the image's context. When that context is an
 * Activity, the start carries a scene transition with the card image as the shared element;
 * otherwise it starts plainly, because a scene transition needs an Activity.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galnonor.banglacommercebd.data.model.api.CatalogResponse;
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;

/** Kind 0: a product card opens the product, its photo moving into the detail screen. */
public final class ProductClickHandler implements View.OnClickListener {
    public final byte kind;
    public final ProductAdapter adapter;
    public final CatalogResponse.Item item;
    public final ImageView image;

    public ProductClickHandler(ProductAdapter adapter, CatalogResponse.Item item, ImageView image, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        Context context = image.getContext();
        Intent intent = new Intent(context, ProductDetailActivity.class).putExtra("product_id", item.id);
        // A view's context can be a wrapper rather than the Activity itself, and in that case the
        // plain start below is used.
        if (context instanceof Activity) {
            // The shared element is the card's photo, named "product_img_<id>" on both screens.
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context, image,
                    image.getTransitionName()).toBundle());
        } else {
            context.startActivity(intent);
        }
    }
}
