/*
 * Binds a list of image URLs to thumbnail rows, loads each one with Glide, and marks one row as
 * selected. The list constructor copies URLs into items, while the other constructor leaves items
 * empty. A click moves the selection to the clicked row, refreshes the previously selected row,
 * and passes the URL to the listener.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnonor.banglacommercebd.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

public final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<String> items = new ArrayList<>();
    public final ThumbnailListener listener;
    /**
     * Starts at 0, so the first thumbnail is shown selected before any click.
     */
    public int selectedPosition = 0;

    public ThumbnailAdapter(ArrayList<String> thumbnails, DetailThumbHost listener) {
        this.listener = listener;
        items.addAll(thumbnails);
    }

    public ThumbnailAdapter(ThumbListHost listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_thumb, parent, false);
        FrameLayout layout = (FrameLayout) view;
        // If the child view is absent, the resource name of the missing id is passed to
        // ErrorReporter.fail and null is returned.
        ShapeableImageView thumbImg = ViewBindings.findChildViewById(view, R.id.thumbImg);
        if (thumbImg != null) {
            SimpleBinding binding = new SimpleBinding(layout, layout, thumbImg, (byte) 2);
            return new ThumbnailHolder(binding);
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.thumbImg)));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
        // The URL is captured here so the click handler reports the image this row was bound with.
        final String url = items.get(position);
        SimpleBinding binding = thumbnailHolder.binding;
        com.bumptech.glide.Glide.with(binding.thumbImg.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_photo_placeholder)
                .into((ShapeableImageView) binding.thumbImg);
        ((FrameLayout) binding.frame).setSelected(position == selectedPosition);
        ((FrameLayout) binding.container).setOnClickListener(view -> {
            // Only the old row is rebound, so its frame reads unselected again; the clicked frame
            // is set selected directly, without a rebind.
            int previous = selectedPosition;
            // Reads the holder's current position instead of the bound position, which may be
            // stale after items move.
            selectedPosition = thumbnailHolder.getAdapterPosition();
            // getAdapterPosition can yield -1 (RecyclerView.NO_POSITION), which is not a valid
            // index to notify.
            if (-1 != previous) {
                notifyItemChanged(previous);
            }
            ((FrameLayout) binding.frame).setSelected(true);
            if (null != listener) {
                listener.onThumbnailClick(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
