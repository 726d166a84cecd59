/*
 * Fills item_category cells for the categories in items, with the views cached in a
 * CategoryGridHolder, and hands each cell a ClickHandler built from the holder and the bound item.
 * The owning CategoryListActivity is stored here and can be reached from each holder through its
 * adapter field.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;
import com.galnonor.banglacommercebd.ui.category.CategoryListActivity;

import java.util.ArrayList;

/** The categories under the selected tab; a tap opens that category's products (ClickHandler kind 5). */
public final class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CategoryListResponse.Item> items = new ArrayList<>();
    public final CategoryListActivity owner;

    public CategoryGridAdapter(CategoryListActivity owner) {
        this.owner = owner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder looks up the icon and name views once here, so binding does no view searches.
        return new CategoryGridHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryGridHolder h = (CategoryGridHolder) holder;
        CategoryListResponse.Item item = items.get(position);
        h.name.setText(item.name);
        String url = UrlHelper.normalizeUrl(item.icon);
        if (url != null) {
            Glide.with(h.icon).load(url).placeholder(R.drawable.bg_photo_placeholder).error(R.drawable.bg_photo_placeholder).into(h.icon);
        } else {
            // Clearing cancels a pending load for a recycled cell before the placeholder is set;
            // without it a late image from the previous category could replace the placeholder.
            Glide.with(h.icon).clear(h.icon);
            h.icon.setImageResource(R.drawable.bg_photo_placeholder);
        }
        // Rebuilt on every bind so the tap carries the current item; the holder passed in gives
        // access to both its adapter and its view.
        h.itemView.setOnClickListener(new ClickHandler(h, item, (byte) 5));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
