/*
 * Binds each category in items to an inflated item_home_tile view, loading its icon through Glide
 * or showing a placeholder, and gives the tile a ClickDispatcher of kind 2 carrying this adapter
 * and the item. The items list is public and filled from outside; nothing here notifies the
 * adapter, so callers must do so after changing it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;

import java.util.ArrayList;

/** The home screen's category tiles; a tap opens the category's products. */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CategoryListResponse.Item> items = new ArrayList<>();
    public final HomeCallback listener;

    public CategoryAdapter(HomeCallback listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough because the views are looked up again on every bind
        // rather than cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_tile, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryListResponse.Item item = items.get(position);
        View view = holder.itemView;
        ImageView icon = view.findViewById(R.id.tileIcon);
        String url = UrlHelper.normalizeUrl(item.icon);
        // A null from normalizeUrl, such as for a missing icon, takes the placeholder branch.
        if (url != null) {
            Glide.with(icon).load(url).placeholder(R.drawable.bg_photo_placeholder)
                    .error(R.drawable.bg_photo_placeholder).into(icon);
        } else {
            // Clearing first cancels any load still pending for a recycled tile, so an earlier
            // category's icon cannot land on top of the placeholder.
            Glide.with(icon).clear(icon);
            icon.setImageResource(R.drawable.bg_photo_placeholder);
        }
        ((TextView) view.findViewById(R.id.tileTitle)).setText(item.name);
        // A fresh listener on each bind ties the tap to the item shown now, not to the one the
        // recycled view held before.
        view.setOnClickListener(new ClickDispatcher(this, item, (byte) 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
