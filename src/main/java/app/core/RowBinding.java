package app.core;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/** One numbered row of item_generation_row: number, label, extra text and amount. */
public final class RowBinding {
    public final LinearLayout root;
    public final TextView numberText, labelText, extraText, amountText;

    private RowBinding(LinearLayout root) {
        this.root = root;
        numberText = root.findViewById(R.id.rowNumber);
        labelText = root.findViewById(R.id.rowLabel);
        extraText = root.findViewById(R.id.rowExtra);
        amountText = root.findViewById(R.id.rowAmount);
    }

    /** Inflated for the parent's layout params but not added to it; the caller adds the root. */
    public static RowBinding inflate(LayoutInflater inflater, LinearLayout parent) {
        return new RowBinding((LinearLayout) inflater.inflate(R.layout.item_generation_row, parent, false));
    }
}
