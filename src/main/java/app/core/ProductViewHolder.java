/*
 * RecyclerView holder whose item view is the binding's cardView; it keeps the whole
 * ItemProductBinding for the adapter.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public final ItemProductBinding binding;

    public ProductViewHolder(ItemProductBinding binding) {
        super(binding.cardView);
        this.binding = binding;
    }
}
