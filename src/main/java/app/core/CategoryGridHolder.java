/*
 * Caches a category cell's icon and name views and a link back to its CategoryGridAdapter, so
 * binding and click handling avoid repeated view lookups.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;

public final class CategoryGridHolder extends RecyclerView.ViewHolder {
    public final CategoryGridAdapter adapter;
    public final ImageView icon;
    public final TextView name;

    public CategoryGridHolder(CategoryGridAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Both views are looked up once when the cell is created; a layout without catIcon or
        // catName leaves that field null.
        icon = view.findViewById(R.id.catIcon);
        name = view.findViewById(R.id.catName);
    }
}
