/*
 * Handles taps in a cart edit sheet, working on the shared static CartStore.items list at the
 * index captured in position. Action 0 deletes that cart line. Any other action writes the sheet's
 * quantity, size, colour and price onto the line, or deletes it when the quantity is zero or less.
 * An edited line that now equals another line is folded into it. Both paths save through
 * CartStore.save, refresh the owning CartActivity's list and summary when the sheet has an
 * adapter, and then dismiss the sheet.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.ui.cart.CartActivity;

import java.util.ArrayList;

public final class CartItemClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour in onClick: 0 removes the line, and every other value applies the
     * sheet's edits.
     */
    public final byte action;
    public final CartEditSheet sheet;
    /**
     * This is an index into CartStore.items. Both paths bounds-check it before use, because the
     * list may have changed since the sheet opened.
     */
    public final int position;

    public CartItemClickListener(CartEditSheet cartEditSheet, int i, byte b) {
        this.action = b;
        this.sheet = cartEditSheet;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        CartActivity cartActivity = null;
        switch (this.action) {
            case 0:
                int i = this.position;
                // A stale index does not touch the list. For example, position 3 in a three-item
                // cart is skipped, yet the screen still refreshes and the sheet still closes.
                if (i >= 0 && i < CartStore.items.size()) {
                    CartStore.items.remove(i);
                    CartStore.save();
                }
                // The refresh reaches the screen through the adapter's activity. With no adapter,
                // the change is saved but the visible list and summary are not redrawn.
                if (this.sheet.adapter != null) {
                    CartAdapter listener = this.sheet.adapter;
                    cartActivity = listener.activity;
                    if (cartActivity.cartAdapter != null) {
                        cartActivity.cartAdapter.notifyDataSetChanged();
                    }
                    cartActivity.refreshSummary();
                }
                this.sheet.dismiss();
                return;
            default:
                String fallback = "";
                long sellingPrice = this.sheet.getSellingPrice();
                // The product may adjust the entered price. When clampPrice returns a different
                // value, a long toast shows the price that will actually be stored.
                long clampedPrice = this.sheet.cartItem.product.clampPrice(sellingPrice);
                if (clampedPrice != sellingPrice) {
                    Toast.makeText(this.sheet.requireContext(), this.sheet.requireContext().getResources().getString(R.string.cart_price_clamped, new Object[]{MoneyFormat.format(clampedPrice)}), 1).show();
                }
                int quantity = this.sheet.quantity;
                String size;
                // If the sheet offers no sizes, the line keeps its current size. If sizes are
                // offered but none is selected, the size becomes an empty string. Colour is
                // handled the same way below.
                if (this.sheet.sizeAdapter.items.isEmpty()) {
                    size = this.sheet.cartItem.size;
                } else {
                    ColorOption selectedSize = this.sheet.sizeAdapter.selected();
                    size = selectedSize == null ? fallback : selectedSize.value;
                }
                String color;
                if (this.sheet.colorAdapter.items.isEmpty()) {
                    color = this.sheet.cartItem.color;
                } else {
                    ColorOption selectedColor = this.sheet.colorAdapter.selected();
                    color = selectedColor == null ? fallback : selectedColor.value;
                }
                ArrayList items = CartStore.items;
                if (this.position >= 0 && this.position < items.size()) {
                    // A quantity of 0 or less removes the line instead of storing it.
                    if (quantity <= 0) {
                        items.remove(this.position);
                        CartStore.save();
                    } else {
                        CartItem cartItem = (CartItem) items.get(this.position);
                        cartItem.qty = quantity;
                        // Null size and colour are stored as empty strings, so the equals checks
                        // in the merge loop compare non-null values on this line.
                        if (size == null) {
                            size = "";
                        }
                        cartItem.size = size;
                        if (color != null) {
                            fallback = color;
                        }
                        cartItem.color = fallback;
                        cartItem.setSellPrice(clampedPrice);
                        // An identical line elsewhere in the cart absorbs this one
                        boolean merged = false;
                        // Only the first other line with the same product id, size, colour and
                        // sell price is merged. For example, editing item 2 to qty 2 when item 0
                        // is the same product, "M", "Red", 500 with qty 1 gives item 0 qty 3 and
                        // removes item 2.
                        for (int index = 0; index < items.size(); index++) {
                            if (index == this.position) {
                                continue;
                            }
                            CartItem other = (CartItem) items.get(index);
                            if (other.product.id == cartItem.product.id && other.size.equals(cartItem.size) && other.color.equals(cartItem.color) && other.getSellPrice() == cartItem.getSellPrice()) {
                                other.qty += cartItem.qty;
                                // The matching line is already held as other, so index shifts
                                // caused by this removal do not matter.
                                items.remove(this.position);
                                CartStore.save();
                                merged = true;
                                break;
                            }
                        }
                        // Each path through the edit saves the list exactly once.
                        if (!merged) {
                            CartStore.save();
                        }
                    }
                }
                if (this.sheet.adapter != null) {
                    CartAdapter listener = this.sheet.adapter;
                    cartActivity = listener.activity;
                    if (cartActivity.cartAdapter != null) {
                        cartActivity.cartAdapter.notifyDataSetChanged();
                    }
                    cartActivity.refreshSummary();
                }
                this.sheet.dismiss();
                return;
        }
    }
}
