/*
 * Keeps the row's binding so binding code reaches its views directly; the binding's root becomes
 * the item view.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one notification row. */
public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final ItemNotificationBinding binding;

    public NotificationViewHolder(ItemNotificationBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
