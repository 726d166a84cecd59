/*
 * Inflates the reseller dashboard and keeps its seven counter and profit text views for the screen
 * to fill.
 */
package app.core;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/** Views of the reseller dashboard (activity_reseller_dashboard). */
public final class DashboardBinding {
    public final LinearLayout root;
    public final TextView totalOrdersText, activeOrdersText, deliveredOrdersText, totalProfitText, profitSummaryText,
            pendingText, paidText;

    /**
     * Each view is found once here; the screen then writes to these fields without further
     * lookups.
     */
    private DashboardBinding(LinearLayout root) {
        this.root = root;
        totalOrdersText = root.findViewById(R.id.totalOrdersText);
        activeOrdersText = root.findViewById(R.id.activeOrdersText);
        deliveredOrdersText = root.findViewById(R.id.deliveredOrdersText);
        totalProfitText = root.findViewById(R.id.totalProfitText);
        profitSummaryText = root.findViewById(R.id.profitSummaryText);
        pendingText = root.findViewById(R.id.pendingText);
        paidText = root.findViewById(R.id.paidText);
    }

    public static DashboardBinding inflate(LayoutInflater inflater) {
        // Inflated unattached, so the caller decides where the root goes; the layout's top view
        // must be a LinearLayout for the cast.
        return new DashboardBinding((LinearLayout) inflater.inflate(R.layout.activity_reseller_dashboard, null, false));
    }
}
