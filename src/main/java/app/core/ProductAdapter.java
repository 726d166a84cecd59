/*
 * Shows catalog items as product cards in a RecyclerView. onCreateViewHolder inflates item_product
 * and looks up each required child view in a fixed order. If one is missing, it reports that
 * view's resource name. onBindViewHolder fills in the name, then either a locked-price label or a
 * formatted price with an optional struck-through old price and a rounded discount. It then loads
 * the first usable image through Glide and attaches a click handler. setItems replaces the whole
 * list and refreshes everything, while addItems appends and notifies only the inserted range.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CatalogResponse;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by getItemCount and onBindViewHolder. Change it through setItems or
     * addItems so the adapter is notified.
     */
    public final ArrayList<CatalogResponse.Item> items = new ArrayList<>();
    public final String baseUrl = "https://shop.example/";
    public ProductClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        // Tracks which child view is being looked up, for the error message
        int missingId = R.id.pDiscount;
        TextView discountView = ViewBindings.findChildViewById(view, R.id.pDiscount);
        // Before each lookup, missingId is set to the view about to be checked, so a failure names
        // the first absent child.
        if (discountView != null) {
            missingId = R.id.pFav;
            ImageView favView = ViewBindings.findChildViewById(view, R.id.pFav);
            if (favView != null) {
                missingId = R.id.pImage;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.pImage);
                if (imageView != null) {
                    missingId = R.id.pName;
                    TextView nameView = ViewBindings.findChildViewById(view, R.id.pName);
                    if (nameView != null) {
                        missingId = R.id.pOldPrice;
                        TextView oldPriceView = ViewBindings.findChildViewById(view, R.id.pOldPrice);
                        if (oldPriceView != null) {
                            missingId = R.id.pPrice;
                            TextView priceView = ViewBindings.findChildViewById(view, R.id.pPrice);
                            if (priceView != null) {
                                missingId = R.id.pResellHint;
                                TextView resellHintView = ViewBindings.findChildViewById(view, R.id.pResellHint);
                                if (resellHintView != null) {
                                    // The layout's root view must be a MaterialCardView, or this
                                    // cast throws.
                                    MaterialCardView cardView = (MaterialCardView) view;
                                    ItemProductBinding binding = new ItemProductBinding(cardView, discountView, favView,
                                            imageView, nameView, oldPriceView, priceView, resellHintView);
                                    return new ProductViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName converts the
        // remembered id into a readable name for the message.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder h = (ProductViewHolder) holder;
        CatalogResponse.Item item = items.get(position);
        ItemProductBinding binding = h.binding;

        ((TextView) binding.nameView).setText(item.name);

        TextView discountView = (TextView) binding.discountView;
        TextView oldPriceView = (TextView) binding.oldPriceView;
        MaterialCardView cardView = (MaterialCardView) binding.cardView;
        TextView priceView = (TextView) binding.priceView;
        // A locked price replaces the amount with a label in smaller text and hides both the old
        // price and the discount.
        if (item.priceLocked) {
            priceView.setText(PriceGate.lockedLabel(cardView.getContext()));
            priceView.setTextSize(11.5f);
            oldPriceView.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
        } else {
            // Locale.US with %,d groups digits with commas, so 12500 becomes "৳ 12,500".
            priceView.setText("৳ " + String.format(Locale.US, "%,d", item.currentPrice));
            priceView.setTextSize(14f);

            // Visibility is set in both branches because recycled holders may still show an old
            // price from a previous item.
            if (item.maxPrice > item.currentPrice) {
                oldPriceView.setVisibility(View.VISIBLE);
                oldPriceView.setText("৳ " + String.format(Locale.US, "%,d", item.maxPrice));
                oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
                discountView.setVisibility(View.VISIBLE);
                int discountPct = 0;
                // The guard avoids division by zero. For example, max 1000 and current 750 give
                // 250 × 100.0 / 1000 = 25.0, shown as "-25%". A current price of 667 gives 33.3,
                // which rounds to "-33%".
                if (item.maxPrice > 0 && item.currentPrice < item.maxPrice) {
                    discountPct = (int) Math.round(((item.maxPrice - item.currentPrice) * 100.0) / item.maxPrice);
                }
                discountView.setText("-" + discountPct + "%");
            } else {
                oldPriceView.setVisibility(View.GONE);
                discountView.setVisibility(View.GONE);
            }
        }
        ((TextView) binding.resellHintView).setVisibility(View.GONE);

        // Hide the favourite button
        ((ImageView) binding.favView).setVisibility(View.GONE);

        // Load product image with placeholder
        ImageView img = (ImageView) binding.imageView;
        // Restores the crop settings because the no-image branch below may have left this recycled
        // view set to CENTER_INSIDE.
        img.setImageTintList(null);
        img.setPadding(0, 0, 0, 0);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picks the first image whose path is non-null and non-empty, skipping null entries. If
        // the list is null or has no usable entry, the placeholder is shown.
        String imagePath = null;
        if (item.images != null) {
            for (CatalogResponse.Img it : item.images) {
                if (it != null && it.path != null && !it.path.isEmpty()) {
                    imagePath = it.path;
                    break;
                }
            }
        }
        if (imagePath != null) {
            // The path is prefixed with "storage/" and normalised by UrlHelper. The placeholder
            // drawable is shown while loading and on error.
            com.bumptech.glide.Glide.with(img).load(UrlHelper.normalizeUrl("storage/" + imagePath))
                    .placeholder(R.drawable.bg_photo_placeholder)
                    .error(R.drawable.bg_photo_placeholder)
                    .centerCrop()
                    .into(img);
        } else {
            // Clearing cancels any pending Glide request on this reused view, so an older load
            // cannot later replace the placeholder.
            com.bumptech.glide.Glide.with(img).clear(img);
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            img.setImageResource(R.drawable.bg_photo_placeholder);
        }

        // The name is unique per item id, so id 42 gives "product_img_42". The same image view is
        // handed to the click handler.
        String transitionName = "product_img_" + item.id;
        img.setTransitionName(transitionName);

        // A new handler is created on every bind, capturing the item and image for this position.
        cardView.setOnClickListener(new ProductClickHandler(this, item, img, (byte) 0));
    }

    /**
     * A null argument just empties the list. Elements are copied into this adapter's own list,
     * followed by a full refresh.
     */
    public final void setItems(@Nullable List<CatalogResponse.Item> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    public final void addItems(@Nullable List<CatalogResponse.Item> more) {
        // Null or empty input returns early, so no zero-length insertion is announced.
        if (more == null || more.isEmpty()) return;

        ArrayList<CatalogResponse.Item> current = items;
        // The start position is captured before appending. With 20 items and 10 more, the notified
        // range is positions 20 to 29.
        int x = current.size();
        current.addAll(more);
        notifyItemRangeInserted(x, more.size());
    }
}
