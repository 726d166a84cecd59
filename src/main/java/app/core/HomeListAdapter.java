/*
 * Feeds a RecyclerView from one mixed list. Banner entries get view type 0 and item_banner; any
 * other entry gets view type 1 and item_home_tile and is cast to ProjectItem. Views are looked up
 * again on every bind because the holders are bare anonymous ViewHolders. Every bind sets a new
 * ClickHandler that carries the adapter and the bound item.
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
import com.galnonor.banglacommercebd.data.model.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's banner pages (Banner items) and project tiles (ProjectItem items). A tap on a
 * banner opens its link, a tap on a tile goes to ClickHandler's project branch.
 */
public final class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A raw list mixing Banner and ProjectItem objects; the order in it is the display order.
     */
    public final List items;
    public final HomeCallback listener;

    /**
     * The given list is stored as is, not copied. Later changes by the caller show once the
     * adapter is notified.
     */
    public HomeListAdapter(ArrayList items, HomeCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Starts with an empty list.
     */
    public HomeListAdapter(HomeCallback listener) {
        this(new ArrayList(), listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a Banner is treated as a tile.
        return items.get(position) instanceof Banner ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 inflates the banner page; every other viewType inflates a tile.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.item_banner : R.layout.item_home_tile, parent, false);
        // The holder caches no child views, so onBindViewHolder finds them by id each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (item instanceof Banner) {
            Banner banner = (Banner) item;
            // The root of item_banner is used as the ImageView itself. The URL is normalized
            // first, and the placeholder also covers load errors.
            Glide.with(view).load(UrlHelper.normalizeUrl(banner.imageUrl))
                    .placeholder(R.drawable.bg_photo_placeholder).error(R.drawable.bg_photo_placeholder)
                    .into((ImageView) view);
            // Kind 1 is the banner branch of ClickHandler.
            view.setOnClickListener(new ClickHandler(this, banner, (byte) 1));
        } else {
            // The cast fails for any non-Banner item that is not a ProjectItem.
            ProjectItem project = (ProjectItem) item;
            ((ImageView) view.findViewById(R.id.tileIcon)).setImageResource(project.iconRes);
            ((TextView) view.findViewById(R.id.tileTitle)).setText(project.title);
            // The position is taken at bind time and goes to the tile's handler with the project.
            view.setOnClickListener(new ClickHandler(this, position, project));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
