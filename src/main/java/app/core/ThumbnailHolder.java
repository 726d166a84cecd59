package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a thumbnail row's SimpleBinding beside the holder, whose item view is that binding's
 * frame.
 */
public final class ThumbnailHolder extends RecyclerView.ViewHolder {
    public final SimpleBinding binding;

    public ThumbnailHolder(SimpleBinding binding) {
        super(binding.frame);
        this.binding = binding;
    }
}
