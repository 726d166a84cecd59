/*
 * Holds a SupplierRow binding for one RecyclerView row, using the binding's card view as the row's
 * root view.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardHolder extends RecyclerView.ViewHolder {
    public final SupplierRow binding;

    public CardHolder(SupplierRow binding) {
        super(binding.card);
        this.binding = binding;
    }
}
