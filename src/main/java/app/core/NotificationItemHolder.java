package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds a notification row with the adapter that made it (ClickHandler kind 13). */
public final class NotificationItemHolder extends RecyclerView.ViewHolder {
    public final NotificationAdapter adapter;

    public NotificationItemHolder(View itemView, NotificationAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}
