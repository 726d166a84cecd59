/*
 * Builds a horizontal row of tappable text pills in code and inserts it into parent at index,
 * keeping all the pills in one array so a tap can restyle every one. Each pill's value travels as
 * its view tag and is passed to onPick on tap. The first pill starts styled as active, but onPick
 * is not called until a tap.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

import java.util.function.Consumer;

/**
 * A row of filter pills over a list, styled like the orders tabs: the first pill (all, value null)
 * starts active, and a tap on another makes it the active one and reports its value.
 */
public final class FilterPills {
    private FilterPills() {
    }

    /**
     * labels and values are matched by index, so values must be at least as long as labels; a
     * shorter values array throws ArrayIndexOutOfBoundsException.
     */
    public static LinearLayout add(ViewGroup parent, int index, int[] labels, String[] values, Consumer<String> onPick) {
        Context context = parent.getContext();
        // Sizes in dp are multiplied by density and truncated: at density 2.75, 36 dp becomes 99
        // px and 14 dp becomes 38 px.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setPadding((int) (8 * dp), (int) (8 * dp), (int) (8 * dp), 0);
        TextView[] pills = new TextView[labels.length];
        for (int i = 0; i < labels.length; i++) {
            TextView pill = new TextView(context);
            pill.setText(labels[i]);
            pill.setTag(values[i]);
            pill.setGravity(Gravity.CENTER);
            pill.setPadding((int) (14 * dp), 0, (int) (14 * dp), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (36 * dp));
            lp.rightMargin = (int) (8 * dp);
            pills[i] = pill;
            style(pill, i == 0);
            pill.setOnClickListener(v -> {
                // Restyling every pill leaves the tapped one as the only active pill; tapping the
                // pill that is already active still reports its value again.
                for (TextView p : pills) style(p, p == v);
                onPick.accept((String) v.getTag());
            });
            row.addView(pill, lp);
        }
        // index places the row among parent's children, so 0 puts it above everything else.
        parent.addView(row, index);
        return row;
    }

    private static void style(TextView pill, boolean active) {
        pill.setBackgroundResource(active ? R.drawable.bg_pill_active : R.drawable.bg_pill_filter);
        pill.setTextColor(pill.getContext().getColor(active ? R.color.white : R.color.ink_500));
        pill.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
    }
}
