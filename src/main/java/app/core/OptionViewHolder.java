package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;

/** One chip (item_option_chip): an optional photo or swatch, and the label. */
public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView label;

    public OptionViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.optImage);
        label = view.findViewById(R.id.optLabel);
    }
}
