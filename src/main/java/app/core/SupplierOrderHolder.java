package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds a supplier order row (ClickHandler kind 19) with the adapter that made it. */
public final class SupplierOrderHolder extends RecyclerView.ViewHolder {
    public final SupplierOrdersAdapter adapter;

    public SupplierOrderHolder(View itemView, SupplierOrdersAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}
