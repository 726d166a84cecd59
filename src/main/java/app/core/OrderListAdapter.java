/*
 * Shows orders in a RecyclerView, one row per order. onCreateViewHolder inflates the order row
 * layout and binds its child views, reporting a failure if a required view is missing.
 * onBindViewHolder fills those views from the order at the given position, loads the first
 * available item image, attaches a click handler carrying the order, and colours the status badge
 * by the parsed status. The public orders field must be set before the adapter is used.
 */
package app.core;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.OrderStatus;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;

import java.util.ArrayList;
import java.util.Iterator;

public final class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This field must be non-null before the RecyclerView asks for a count, since getItemCount
     * calls size() on it directly.
     */
    public ArrayList<OrderResponse.Order> orders;
    public OrdersCallbacks listener;

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return orders.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i) {
        OrderViewHolder holder = (OrderViewHolder) recyclerHolder;
        OrderResponse.Order order = orders.get(i);
        // The status string is parsed once and reused for the label and for both colour switches.
        OrderStatus parse = OrderStatus.parse(order.status);
        // If an order has no orderNumber, its row shows "#" followed by its id, so id 57 gives
        // "#57". If createdAt is shorter than 10 characters, the row shows no date; otherwise it
        // shows only the first 10 characters.
        ItemBinding binding = holder.binding;
        ((TextView) binding.idText).setText(order.orderNumber != null ? order.orderNumber : "#" + order.id);
        ((TextView) binding.dateText).setText((order.createdAt == null || order.createdAt.length() < 10) ? "" : order.createdAt.substring(0, 10));
        ((TextView) binding.statusText).setText(parse.label);
        ((TextView) binding.productNameText).setText(order.getDisplayTitle());
        ((TextView) binding.quantityText).setText("পরিমাণ: " + order.itemCount + " টি");
        // The amount shown is the product total plus the delivery charge, so 500 and 60 display as
        // the formatted value of 560.
        binding.amountText.setText(MoneyFormat.format(order.productTotal + order.deliveryCharge));
        ((TextView) binding.customerText).setText("কাস্টমার: " + (order.customerName != null ? order.customerName : "—"));
        // first item that has an image
        String str = null;
        // A null items list, or one in which no item has an image, leaves str null, and that
        // selects the placeholder branch below.
        if (order.items != null) {
            Iterator<OrderResponse.Item> it = order.items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                OrderResponse.Item next = it.next();
                if (next != null && next.image != null && !next.image.isEmpty()) {
                    str = next.image;
                    break;
                }
            }
        }
        ImageView imageView = (ImageView) binding.productIcon;
        LinearLayout linearLayout = (LinearLayout) binding.root;
        // The tint is cleared before Glide loads the photo so it is not coloured. The placeholder
        // branch keeps whatever tint the view has, and cancels a photo still loading into a
        // recycled row.
        if (str != null) {
            imageView.setImageTintList(null);
            Glide.with(linearLayout).load(str).into(imageView);
        } else {
            Glide.with(linearLayout).clear(imageView);
            imageView.setImageResource(R.drawable.bg_photo_placeholder);
        }
        // The click handler receives this adapter, the row's order and selector byte 7.
        linearLayout.setOnClickListener(new ClickDispatcher(this, order, (byte) 7));
        // The text colour defaults to the pending colour, and RETURNED and CANCELLED share the
        // danger colour. Any status not listed keeps this default until the second switch replaces
        // it with ink_500.
        int color = -689152;
        switch (parse) {
            case PENDING:
                color = -689152;
                break;
            case PROCESSING:
                color = linearLayout.getContext().getColor(R.color.brand_600);
                break;
            case SHIPPING:
                color = -15374912;
                break;
            case DELIVERED:
                color = linearLayout.getContext().getColor(R.color.success);
                break;
            case RETURNED:
            case CANCELLED:
                color = linearLayout.getContext().getColor(R.color.danger);
                break;
        }
        // This switch sets the background tint for each status. Its default branch also overrides
        // the text colour from the first switch, so statuses outside the six listed get
        // surface_alt behind ink_500.
        int color2 = -3104;
        switch (parse) {
            case PENDING:
                color2 = -3104;
                break;
            case PROCESSING:
                color2 = linearLayout.getContext().getColor(R.color.brand_100);
                break;
            case SHIPPING:
                color2 = -1838339;
                break;
            case DELIVERED:
                color2 = -1509911;
                break;
            case RETURNED:
            case CANCELLED:
                color2 = -135956;
                break;
            default:
                color2 = linearLayout.getContext().getColor(R.color.surface_alt);
                color = linearLayout.getContext().getColor(R.color.ink_500);
                break;
        }
        ((TextView) binding.statusText).setBackgroundTintList(ColorStateList.valueOf(color2));
        ((TextView) binding.statusText).setTextColor(color);
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int i;
        // The row is inflated without attaching it to the parent, as RecyclerView requires, while
        // the parent still supplies the layout parameters.
        View f = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
        // i2 tracks the id being looked up, so when a lookup returns null the failure message
        // names that exact view.
        int i2 = R.id.oAmount;
        TextView textView = ViewBindings.findChildViewById(f, R.id.oAmount);
        if (textView != null) {
            i2 = R.id.oCustomer;
            TextView textView2 = ViewBindings.findChildViewById(f, R.id.oCustomer);
            if (textView2 != null) {
                i2 = R.id.oDate;
                TextView textView3 = ViewBindings.findChildViewById(f, R.id.oDate);
                if (textView3 != null) {
                    i2 = R.id.oId;
                    TextView textView4 = ViewBindings.findChildViewById(f, R.id.oId);
                    if (textView4 != null) {
                        i2 = R.id.oProductIcon;
                        ImageView imageView = ViewBindings.findChildViewById(f, R.id.oProductIcon);
                        if (imageView != null) {
                            i2 = R.id.oProductName;
                            TextView textView5 = ViewBindings.findChildViewById(f, R.id.oProductName);
                            if (textView5 != null) {
                                i2 = R.id.oQty;
                                TextView textView6 = ViewBindings.findChildViewById(f, R.id.oQty);
                                if (textView6 != null) {
                                    i2 = R.id.oStatus;
                                    TextView textView7 = ViewBindings.findChildViewById(f, R.id.oStatus);
                                    if (textView7 != null) {
                                        i2 = R.id.oTrack;
                                        // oTrack is only checked for presence and is not stored in
                                        // the binding.
                                        if (((TextView) ViewBindings.findChildViewById(f, R.id.oTrack)) != null) {
                                            return new OrderViewHolder(new ItemBinding((LinearLayout) f, textView, textView2, textView3, textView4, imageView, textView5, textView6, textView7));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        i = i2;
        // This is reached only when a lookup above returns null, and the message carries the
        // resource name of the id held in i2.
        ErrorReporter.fail("Missing required view with ID: ".concat(f.getResources().getResourceName(i)));
        return null;
    }
}
