/*
 * Renders the main categories as tabs, giving the one at selectedPosition a white background and
 * brand text and the rest surface_alt and ink_700. selectedPosition starts at 0, so the first tab
 * is highlighted before any tap. Colours are set only during binding, so the affected rows must be
 * rebound after selectedPosition changes.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;

import java.util.ArrayList;

/** The main categories as a column of tabs, one selected; a tap goes through ClickHandler's tab branch. */
public final class CategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CategoryListResponse.Item> items = new ArrayList<>();
    public final CategoryTabListener listener;
    /**
     * Index into items of the highlighted tab; a value outside 0 to size-1 highlights none.
     */
    public int selectedPosition;

    public CategoryTabAdapter(CategoryTabListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryTabHolder h = (CategoryTabHolder) holder;
        // Both states are set on every bind, because a recycled holder keeps the colours of
        // whatever tab it showed before.
        boolean selected = position == selectedPosition;
        h.name.setText(items.get(position).name);
        h.name.setBackgroundResource(selected ? R.color.white : R.color.surface_alt);
        h.name.setTextColor(h.name.getContext().getColor(selected ? R.color.brand_600 : R.color.ink_700));
        // A new listener is built on each bind, given this adapter and the holder rather than the
        // item.
        h.itemView.setOnClickListener(new ClickHandler(this, h, (byte) 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
