package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds an order row (ClickHandler kind 14) with the adapter that made it. */
public final class OrderItemHolder extends RecyclerView.ViewHolder {
    public final OrderListAdapter adapter;

    public OrderItemHolder(View itemView, OrderListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}
