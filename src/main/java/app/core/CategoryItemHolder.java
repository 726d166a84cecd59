package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds a home category tile (ClickHandler kind 4) with where its tap goes. */
public final class CategoryItemHolder extends RecyclerView.ViewHolder {
    public final CategoryAdapter adapter;

    public CategoryItemHolder(View itemView, CategoryAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}
