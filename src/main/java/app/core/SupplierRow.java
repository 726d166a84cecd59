package app.core;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** Views of one supplier card (item_supplier), filled in by SupplierAdapter. */
public final class SupplierRow {
    public MaterialCardView card;
    public TextView initial, name, products;
    public ImageView logo, verified;
    public LinearLayout ratingRow;
}
