/*
 * Binds a supplier's orders to order rows. Each row shows the order number, date, status label,
 * first item's name and image, item count, customer total and customer name. Rows reuse
 * ItemBinding and OrderViewHolder, and each bind sets a fresh click listener carrying that row's
 * order.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.OrderStatus;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderListResponse;

import java.util.ArrayList;

/** A supplier's orders in item_order rows; a tap opens the order. */
public final class SupplierOrdersAdapter extends RecyclerView.Adapter<OrderViewHolder> {
    /**
     * Callers fill this list; the adapter has no setter, so whoever changes it must also notify
     * the adapter.
     */
    public final ArrayList<SupplierOrderListResponse.Order> items = new ArrayList<>();
    public final OrdersCallbacks listener;

    public SupplierOrdersAdapter(OrdersCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        // Each view is found once, when the row is created, and reused on every later bind.
        return new OrderViewHolder(new ItemBinding((LinearLayout) v, v.findViewById(R.id.oAmount),
                v.findViewById(R.id.oCustomer), v.findViewById(R.id.oDate), v.findViewById(R.id.oId),
                v.findViewById(R.id.oProductIcon), v.findViewById(R.id.oProductName), v.findViewById(R.id.oQty),
                v.findViewById(R.id.oStatus)));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        SupplierOrderListResponse.Order order = items.get(position);
        ItemBinding b = holder.binding;
        // Without an order number the id is shown instead; for example, id 42 gives "#42".
        b.idText.setText(order.orderNumber != null ? order.orderNumber : "#" + order.id);
        // Only the first ten characters of the timestamp are shown; a null or shorter value leaves
        // the date blank.
        b.dateText.setText(order.createdAt == null || order.createdAt.length() < 10 ? "" : order.createdAt.substring(0, 10));
        b.statusText.setText(OrderStatus.parse(order.status).label);
        // Only the first item's name and image stand for the order. A null or empty item list
        // gives a blank name and the placeholder image.
        OrderResponse.Item first = order.items == null || order.items.isEmpty() ? null : order.items.get(0);
        b.productNameText.setText(first != null && first.productName != null ? first.productName : "");
        b.quantityText.setText("পরিমাণ: " + order.itemCount + " টি");
        b.amountText.setText(MoneyFormat.format(order.customerTotal));
        b.customerText.setText("কাস্টমার: " + (order.customerName != null ? order.customerName : "—"));
        ImageView icon = b.productIcon;
        if (first != null && first.image != null && !first.image.isEmpty()) {
            Glide.with(icon).load(UrlHelper.normalizeUrl(first.image)).into(icon);
        } else {
            // Clearing drops any load still pending for a recycled row, so an earlier order's
            // image cannot land after the placeholder.
            Glide.with(icon).clear(icon);
            icon.setImageResource(R.drawable.bg_photo_placeholder);
        }
        // The listener is set anew on each bind, so a tap always carries the order now shown in
        // this row.
        b.root.setOnClickListener(new ClickDispatcher(this, order, (byte) 11));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
