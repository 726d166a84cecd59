package app.core;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one notice row (ClickDispatcher kind 5 opens its link from here). */
public final class NoticeHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public NoticeHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }
}
