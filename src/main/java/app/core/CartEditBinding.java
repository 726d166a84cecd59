/*
 * Holds the views of the cart line sheet as typed fields: the colour and size lists, the photo,
 * the name and price labels, the quantity with minus and plus buttons, the sell-price input, and
 * the remove and save buttons. Unlike the other bindings it has no inflate method, so the caller
 * finds each view and passes it to the constructor.
 */
package app.core;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

/** Views of the cart line sheet (sheet_cart_edit). */
public final class CartEditBinding {
    public final LinearLayout root;
    public final RecyclerView colorList;
    public final ShapeableImageView imageView;
    public final TextView colorLabel, sizeLabel, maxPriceView;
    public final ImageView minusButton;
    public final TextView nameView;
    public final ImageView plusButton;
    public final TextView priceView, priceHintView, profitView, qtyView, removeButton, saveButton;
    public final EditText sellPriceInput;
    public final RecyclerView sizeList;

    /**
     * The seventeen parameters are stored one for one. Many share a type, so two TextViews passed
     * in the wrong order still compile and show their text in the wrong place.
     */
    public CartEditBinding(LinearLayout root, RecyclerView eColors, ShapeableImageView eImage, TextView eLblColor,
                           TextView eLblSize, TextView eMaxPrice, ImageView eMinus, TextView eName, ImageView ePlus,
                           TextView ePrice, TextView ePriceHint, TextView eProfit, TextView eQty, TextView eRemove,
                           TextView eSave, EditText eSellPrice, RecyclerView eSizes) {
        this.root = root;
        this.colorList = eColors;
        this.imageView = eImage;
        this.colorLabel = eLblColor;
        this.sizeLabel = eLblSize;
        this.maxPriceView = eMaxPrice;
        this.minusButton = eMinus;
        this.nameView = eName;
        this.plusButton = ePlus;
        this.priceView = ePrice;
        this.priceHintView = ePriceHint;
        this.profitView = eProfit;
        this.qtyView = eQty;
        this.removeButton = eRemove;
        this.saveButton = eSave;
        this.sellPriceInput = eSellPrice;
        this.sizeList = eSizes;
    }
}
