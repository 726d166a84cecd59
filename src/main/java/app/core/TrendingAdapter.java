/*
 * Binds home-screen product cards from an item list it owns. setItems replaces the list and
 * refreshes everything. Each bind fills the name, the price or a locked-price label, and the
 * image. A tap starts ProductDetailActivity with the item's id as "product_id" through the
 * listener's fragment. matchWidth, fixed at construction, sets the card width when the view is
 * created.
 */
package app.core;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CatalogResponse;
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

/** Product cards on the home screen; a tap opens the product. */
public final class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CatalogResponse.Item> items = new ArrayList<>();
    public final HomeCallback listener;
    /** True when a card fills the list's width, false for the fixed-width cards of a row. */
    public final boolean matchWidth;

    public TrendingAdapter(HomeCallback listener, boolean matchWidth) {
        this.listener = listener;
        this.matchWidth = matchWidth;
    }

    /** Shows these products instead of the ones shown before (none for null). */
    public void setItems(List<CatalogResponse.Item> products) {
        items.clear();
        if (products != null) items.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trending, parent, false);
        // Passing the parent with attachToRoot false gives the card layout params from that
        // parent, so getLayoutParams is not null here. Its XML width is then overridden.
        if (matchWidth) view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatalogResponse.Item item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.trendName)).setText(item.name);
        ((TextView) view.findViewById(R.id.trendPrice)).setText(item.priceLocked
                ? PriceGate.lockedLabel(view.getContext()) : MoneyFormat.format(item.currentPrice));
        ImageView image = view.findViewById(R.id.trendImage);
        String path = item.getFirstImagePath(); // stored under storage/, as ProductAdapter loads it
        String url = path == null ? null : UrlHelper.normalizeUrl("storage/" + path);
        // Both branches set the image, so a recycled card never keeps another product's picture.
        // clear also cancels any Glide load still aimed at this view.
        if (url != null) {
            Glide.with(image).load(url).placeholder(R.drawable.bg_photo_placeholder)
                    .error(R.drawable.bg_photo_placeholder).into(image);
        } else {
            Glide.with(image).clear(image);
            image.setImageResource(R.drawable.bg_photo_placeholder);
        }
        // The listener captures this bind's item, so rebinding the card to another position
        // installs a new listener for that item.
        view.setOnClickListener(v -> listener.fragment.startActivity(
                new Intent(v.getContext(), ProductDetailActivity.class).putExtra("product_id", item.id)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
