package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds a home product card (ClickHandler kind 9) with where its tap goes. */
public final class CatalogItemHolder extends RecyclerView.ViewHolder {
    public final TrendingAdapter adapter;

    public CatalogItemHolder(View itemView, TrendingAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}
