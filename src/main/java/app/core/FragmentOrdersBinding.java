/*
 * Holds the orders screen's views: the five status tabs, the swipe-to-refresh list and an
 * EmptyView kept in txtEmpty.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonor.banglacommercebd.core.ui.EmptyView;

/** Views of fragment_orders: the status tabs, the list and its empty state. */
public final class FragmentOrdersBinding {
    public final LinearLayout root;
    public final RecyclerView rvOrders;
    public final SwipeRefreshLayout swipe;
    public final TextView tabAll, tabDelivered, tabPending, tabProcessing, tabShipped;
    public final EmptyView txtEmpty;

    /**
     * Does no lookup of its own; the caller finds every view and passes it in, and the fields keep
     * those references unchanged.
     */
    public FragmentOrdersBinding(LinearLayout root, RecyclerView rvOrders, SwipeRefreshLayout swipe, TextView tabAll,
                                 TextView tabDelivered, TextView tabPending, TextView tabProcessing, TextView tabShipped,
                                 EmptyView txtEmpty) {
        this.root = root;
        this.rvOrders = rvOrders;
        this.swipe = swipe;
        this.tabAll = tabAll;
        this.tabDelivered = tabDelivered;
        this.tabPending = tabPending;
        this.tabProcessing = tabProcessing;
        this.tabShipped = tabShipped;
        this.txtEmpty = txtEmpty;
    }
}
