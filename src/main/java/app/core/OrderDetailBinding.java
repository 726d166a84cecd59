/*
 * Looks up each view of both order-detail layouts from one root, so a single type serves the
 * tracking screen and the supplier screen. Callers must null-check any field that belongs to only
 * one of them. Instances come from bind, which only wraps the private constructor and does no
 * inflating.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/**
 * Views of an order's detail: the reseller's order tracking (activity_order_track, with the
 * status timeline) and the supplier's order (activity_supplier_order_detail, with the status
 * buttons). Views a layout lacks are null.
 */
public final class OrderDetailBinding {
    public final View root, contentView;
    public final TextView orderNumberText, statusText, itemsText, customerText, addressText, amountsText, cancelReasonText;
    public final LinearLayout timelineBox;
    public final Button cancelButton, confirmButton, shipButton, deliverButton;

    private OrderDetailBinding(View root) {
        this.root = root;
        contentView = root.findViewById(R.id.contentView);
        orderNumberText = root.findViewById(R.id.orderNumberText);
        statusText = root.findViewById(R.id.statusText);
        itemsText = root.findViewById(R.id.itemsText);
        customerText = root.findViewById(R.id.customerText);
        addressText = root.findViewById(R.id.addressText);
        amountsText = root.findViewById(R.id.amountsText);
        cancelReasonText = root.findViewById(R.id.cancelReasonText);
        timelineBox = root.findViewById(R.id.timelineBox);
        cancelButton = root.findViewById(R.id.cancelButton);
        confirmButton = root.findViewById(R.id.confirmButton);
        shipButton = root.findViewById(R.id.shipButton);
        deliverButton = root.findViewById(R.id.deliverButton);
    }

    /**
     * The root must already be inflated from one of the two layouts; this neither inflates nor
     * attaches it.
     */
    public static OrderDetailBinding bind(View root) {
        return new OrderDetailBinding(root);
    }
}
