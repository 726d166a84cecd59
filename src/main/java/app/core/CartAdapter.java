/*
 * Binds each line of the shared CartStore.items list, reading the store directly so the row count
 * and contents follow it. Each row shows the name, the colour and size, the quantity times the
 * sell price with the line total, the profit over the product's current price, and the chosen
 * colour's photo. A tap opens CartEditSheet with the row's index and a reference back to this
 * adapter.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.ui.cart.CartActivity;

/** The cart's lines (CartStore.items, item_cart); a tap opens the line in the edit sheet. */
public final class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CartActivity activity;

    public CartAdapter(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartItem item = CartStore.items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.cartName)).setText(item.product.name);
        StringBuilder variant = new StringBuilder(item.color);
        // Joins colour and size with " · " only when both are present. For example, "Red" and "XL"
        // give "Red · XL", and "" and "XL" give "XL". Color must not be null, or the StringBuilder
        // constructor throws.
        if (!item.size.isEmpty()) variant.append(variant.length() > 0 ? " · " : "").append(item.size);
        TextView variantText = view.findViewById(R.id.cartVariant);
        variantText.setText(variant);
        // With neither colour nor size the line is hidden, so an empty row does not take space.
        variantText.setVisibility(variant.length() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.cartPrice)).setText(item.qty + " × " + MoneyFormat.format(item.getSellPrice())
                + " = " + MoneyFormat.format(item.lineTotal()));
        // Profit is the markup over currentPrice times the quantity. For example, a sell price of
        // 550, a current price of 500 and qty 3 give 150. A sell price below the current price
        // shows a negative profit.
        long profit = (item.getSellPrice() - item.product.currentPrice) * item.qty;
        ((TextView) view.findViewById(R.id.cartProfit)).setText(activity.getString(R.string.cart_price_profit, MoneyFormat.format(profit)));
        ImageView image = view.findViewById(R.id.cartImage);
        String url = item.product.getColorImage(item.color);
        if (url != null) {
            Glide.with(image).load(url).placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_photo_placeholder).centerCrop().into(image);
        } else {
            // Clearing cancels any load still pending for a recycled row, so an older photo cannot
            // replace the placeholder.
            Glide.with(image).clear(image);
            image.setImageResource(R.drawable.bg_photo_placeholder);
        }
        view.setOnClickListener(v -> {
            // The position is read when the row is tapped, not captured at bind time, because rows
            // may have moved. A negative value means the row is no longer in the adapter.
            int index = holder.getAdapterPosition();
            if (index < 0) return;
            CartEditSheet sheet = new CartEditSheet();
            Bundle args = new Bundle();
            args.putInt("cart_index", index);
            sheet.setArguments(args);
            // The adapter is set as a field because a Bundle cannot hold it, so it is not kept if
            // the sheet is recreated by the system.
            sheet.adapter = this;
            sheet.show(activity.getSupportFragmentManager(), "cart_edit");
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from CartStore, so any change to the store must be followed by
        // a notify call on this adapter.
        return CartStore.items.size();
    }
}
