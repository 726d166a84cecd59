/*
 * Keeps the order row's binding so binding code reaches its views directly; its root is the item
 * view.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one order row. */
public final class OrderViewHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;

    public OrderViewHolder(ItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
