/*
 * Holds the views of one product card: image, favourite icon, name, current and old price,
 * discount and resell hint.
 */
package app.core;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** Views of one product card (item_product). */
public final class ItemProductBinding {
    public final MaterialCardView cardView;
    public final TextView discountView;
    public final ImageView favView;
    public final ImageView imageView;
    public final TextView nameView;
    public final TextView oldPriceView;
    public final TextView priceView;
    public final TextView resellHintView;

    /**
     * The root card is stored as cardView; each pX parameter fills the matching xView field.
     */
    public ItemProductBinding(MaterialCardView root, TextView pDiscount, ImageView pFav, ImageView pImage, TextView pName,
                              TextView pOldPrice, TextView pPrice, TextView pResellHint) {
        this.cardView = root;
        this.discountView = pDiscount;
        this.favView = pFav;
        this.imageView = pImage;
        this.nameView = pName;
        this.oldPriceView = pOldPrice;
        this.priceView = pPrice;
        this.resellHintView = pResellHint;
    }
}
