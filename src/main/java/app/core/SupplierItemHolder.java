package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds a supplier row (ClickHandler kind 8) with where its tap goes. */
public final class SupplierItemHolder extends RecyclerView.ViewHolder {
    public final SupplierListener listener;

    public SupplierItemHolder(View itemView, SupplierListener listener) {
        super(itemView);
        this.listener = listener;
    }
}
