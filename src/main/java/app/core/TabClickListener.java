/*
 * Turns a tap on an orders status tab into a call to OrdersFragment.selectTab with the tapped view
 * and a filter value. The kind byte, fixed at construction, picks an OrderStatus whose lowercased
 * name becomes that value. Kind 0, or any unknown kind, passes null. The tapped view must be a
 * TextView, or the cast throws.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.galnonor.banglacommercebd.data.model.OrderStatus;

import java.util.Locale;

/** The orders tab's status filter: 0 all, 1 pending, 2 processing, 3 shipped, 4 delivered. */
public final class TabClickListener implements View.OnClickListener {
    public final OrdersFragment fragment;
    public final byte kind;

    public TabClickListener(OrdersFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // While the fragment has no binding, the tap is dropped before selectTab can run.
        if (fragment.binding == null) return;
        switch (kind) {
            case 1:
                fragment.selectTab((TextView) view, status(OrderStatus.PENDING));
                return;
            case 2:
                fragment.selectTab((TextView) view, status(OrderStatus.PROCESSING));
                return;
            case 3:
                // Kind 3 maps to SHIPPING, so the value sent is "shipping", not "shipped".
                fragment.selectTab((TextView) view, status(OrderStatus.SHIPPING));
                return;
            case 4:
                fragment.selectTab((TextView) view, status(OrderStatus.DELIVERED));
                return;
            default:
                fragment.selectTab((TextView) view, null);
        }
    }

    /** The API's name of a status: "pending", "processing", "shipping", "delivered". */
    private static String status(OrderStatus status) {
        return status.name().toLowerCase(Locale.ROOT);
    }
}
