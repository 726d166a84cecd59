package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.core.ui.ZoomableImageView;
import com.galnonor.banglacommercebd.ui.product.PhotoViewActivity;

/**
 * One page of the photo viewer (item_photo_page). It is also its image's zoom listener: while the
 * photo is zoomed, ZoomableImageView stops the pager from swiping.
 */
public final class PhotoHolder extends RecyclerView.ViewHolder implements ImageMarker {
    public final PhotoViewActivity activity;
    public final ZoomableImageView image;

    public PhotoHolder(PhotoViewActivity activity, View view) {
        super(view);
        this.activity = activity;
        image = view.findViewById(R.id.photo);
        image.setOnZoomChanged(this);
    }
}
