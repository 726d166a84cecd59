/*
 * Holds the views of one order row, all passed in by the caller.
 */
package app.core;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of one item_order row. */
public final class ItemBinding {
    public final LinearLayout root;
    public final TextView amountText, customerText, dateText, idText;
    public final ImageView productIcon;
    public final TextView productNameText, quantityText, statusText;

    /**
     * Each oX parameter goes to the field with the longer name: oQty to quantityText, oId to
     * idText, and so on.
     */
    public ItemBinding(LinearLayout root, TextView oAmount, TextView oCustomer, TextView oDate, TextView oId,
                       ImageView oProductIcon, TextView oProductName, TextView oQty, TextView oStatus) {
        this.root = root;
        this.amountText = oAmount;
        this.customerText = oCustomer;
        this.dateText = oDate;
        this.idText = oId;
        this.productIcon = oProductIcon;
        this.productNameText = oProductName;
        this.quantityText = oQty;
        this.statusText = oStatus;
    }
}
