/*
 * Ties a session row's binding to the RecyclerView, using the binding's root as the item view.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one session row. */
public final class SessionViewHolder extends RecyclerView.ViewHolder {
    public final SessionItemBinding binding;

    public SessionViewHolder(SessionItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
