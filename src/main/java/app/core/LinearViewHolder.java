/*
 * List view holder whose root must be a LinearLayout; it keeps the whole binding for later access.
 */
package app.core;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public final ItemLayoutBinding host;

    public LinearViewHolder(ItemLayoutBinding binding) {
        super((LinearLayout) binding.root);
        this.host = binding;
    }
}
