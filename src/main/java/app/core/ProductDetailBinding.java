/*
 * Holds direct references to the product detail layout's views, so the activity can fill them
 * without repeated lookups. inflate is the only way to build one: it inflates
 * activity_product_detail with no parent and casts the root to LinearLayout. The private
 * constructor then resolves every other field by id under that root.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;

/** Views of the product detail screen (activity_product_detail). */
public final class ProductDetailBinding {
    public final LinearLayout root;
    /**
     * Declared as plain View, so only View methods are reachable on these without a cast.
     */
    public final View backButton, shareButton, stockOutLabel, supplierBadge, supplierMeta, supplierCard, videoButton,
            specDivider, emptyReviews;
    public final ImageView mainImage, favouriteButton, verifiedBadge, supplierLogo;
    public final RecyclerView thumbnailList, reviewList;
    /**
     * resellButton and buyNowButton are held as TextView, so the layout views with those ids must
     * be TextView or a subclass such as Button.
     */
    public final TextView productName, priceText, oldPriceText, discountText, supplierName, supplierInitial,
            supplierDistrict, advanceTerms, codTerms, descriptionText, ratingText, resellButton, buyNowButton;
    public final LinearLayout specContainer;

    /**
     * Each findViewById returns null when the layout lacks that id. Renaming an id in the XML
     * without changing it here leaves a null field that fails only when it is first used.
     */
    private ProductDetailBinding(LinearLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        shareButton = root.findViewById(R.id.shareButton);
        favouriteButton = root.findViewById(R.id.favouriteButton);
        mainImage = root.findViewById(R.id.mainImage);
        thumbnailList = root.findViewById(R.id.thumbnailList);
        productName = root.findViewById(R.id.productName);
        priceText = root.findViewById(R.id.priceText);
        oldPriceText = root.findViewById(R.id.oldPriceText);
        discountText = root.findViewById(R.id.discountText);
        stockOutLabel = root.findViewById(R.id.stockOutLabel);
        supplierCard = root.findViewById(R.id.supplierCard);
        supplierLogo = root.findViewById(R.id.supplierLogo);
        supplierInitial = root.findViewById(R.id.supplierInitial);
        supplierName = root.findViewById(R.id.supplierName);
        verifiedBadge = root.findViewById(R.id.verifiedBadge);
        supplierBadge = root.findViewById(R.id.supplierBadge);
        supplierMeta = root.findViewById(R.id.supplierMeta);
        supplierDistrict = root.findViewById(R.id.supplierDistrict);
        videoButton = root.findViewById(R.id.videoButton);
        advanceTerms = root.findViewById(R.id.advanceTerms);
        codTerms = root.findViewById(R.id.codTerms);
        specContainer = root.findViewById(R.id.specContainer);
        specDivider = root.findViewById(R.id.specDivider);
        descriptionText = root.findViewById(R.id.descriptionText);
        ratingText = root.findViewById(R.id.ratingText);
        emptyReviews = root.findViewById(R.id.emptyReviews);
        reviewList = root.findViewById(R.id.reviewList);
        resellButton = root.findViewById(R.id.resellButton);
        buyNowButton = root.findViewById(R.id.buyNowButton);
    }

    public static ProductDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is returned detached, and the caller
        // must attach it itself. A layout whose root is not a LinearLayout throws
        // ClassCastException here.
        return new ProductDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_product_detail, null, false));
    }
}
