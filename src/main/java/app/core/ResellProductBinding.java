/*
 * Inflates the resell screen's layout and looks up each of its views once, so the screen's code
 * reaches them through final fields instead of repeated id lookups. The static inflate is the only
 * way to build one: it creates the view tree, and the private constructor fills every field from
 * that tree.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;

/** Views of the resell screen (activity_resell_product). */
public final class ResellProductBinding {
    public final LinearLayout root;
    /**
     * These are typed as plain View, so any widget in the layout fits. The narrower fields below
     * must match their widgets' classes, or the cast in the lookup fails.
     */
    public final View backButton, priceRow, lockedPanel, earningsRow, lowStockBadge, colorLabel, sizeLabel, codBadge,
            supplierCard;
    public final ImageView productImage, supplierLogo;
    public final TextView productName, discountBadge, sellBandText, unlockButton, lockedTitle, lockedSubtitle, lockedAction,
            vendorPriceText, currentPriceText, maxPriceText, marginText, galleryIndicator, stockText, soldText,
            supplierName, supplierInitial, supplierDistrict, supplierTerms, stockLeftText, earningsText, addToCartButton;
    public final EditText sellPriceInput;
    public final RecyclerView colorList, sizeList;

    /**
     * Each field is found by id under root, and the lookups do not depend on each other's order.
     * An id absent from the layout leaves its field null rather than failing here.
     */
    private ResellProductBinding(LinearLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        productImage = root.findViewById(R.id.productImage);
        galleryIndicator = root.findViewById(R.id.galleryIndicator);
        productName = root.findViewById(R.id.productName);
        discountBadge = root.findViewById(R.id.discountBadge);
        stockText = root.findViewById(R.id.stockText);
        lowStockBadge = root.findViewById(R.id.lowStockBadge);
        soldText = root.findViewById(R.id.soldText);
        codBadge = root.findViewById(R.id.codBadge);
        priceRow = root.findViewById(R.id.priceRow);
        vendorPriceText = root.findViewById(R.id.vendorPriceText);
        currentPriceText = root.findViewById(R.id.currentPriceText);
        maxPriceText = root.findViewById(R.id.maxPriceText);
        marginText = root.findViewById(R.id.marginText);
        lockedPanel = root.findViewById(R.id.lockedPanel);
        lockedTitle = root.findViewById(R.id.lockedTitle);
        lockedSubtitle = root.findViewById(R.id.lockedSubtitle);
        lockedAction = root.findViewById(R.id.lockedAction);
        unlockButton = root.findViewById(R.id.unlockButton);
        colorLabel = root.findViewById(R.id.colorLabel);
        colorList = root.findViewById(R.id.colorList);
        sizeLabel = root.findViewById(R.id.sizeLabel);
        sizeList = root.findViewById(R.id.sizeList);
        sellPriceInput = root.findViewById(R.id.sellPriceInput);
        sellBandText = root.findViewById(R.id.sellBandText);
        earningsRow = root.findViewById(R.id.earningsRow);
        earningsText = root.findViewById(R.id.earningsText);
        supplierCard = root.findViewById(R.id.supplierCard);
        supplierLogo = root.findViewById(R.id.supplierLogo);
        supplierInitial = root.findViewById(R.id.supplierInitial);
        supplierName = root.findViewById(R.id.supplierName);
        supplierDistrict = root.findViewById(R.id.supplierDistrict);
        supplierTerms = root.findViewById(R.id.supplierTerms);
        stockLeftText = root.findViewById(R.id.stockLeftText);
        addToCartButton = root.findViewById(R.id.addToCartButton);
    }

    public static ResellProductBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller must set root
        // as the screen's content. The cast requires the layout's top element to be a
        // LinearLayout.
        return new ResellProductBinding((LinearLayout) inflater.inflate(R.layout.activity_resell_product, null, false));
    }
}
