/*
 * Recycler view holder that keeps a row binding. The binding's root must be a LinearLayout,
 * because the constructor casts it and uses it as the item view.
 */
package app.core;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderBinding extends RecyclerView.ViewHolder {
    public final RowBinding binding;

    public ViewHolderBinding(RowBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
