/*
 * Holds the reseller program screen's views, inflated from its layout and looked up once by id
 * into final fields. The static inflate builds the tree, and the private constructor fills the
 * fields from it.
 */
package app.core;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.google.android.material.button.MaterialButton;

/** Views of the reseller program screen (activity_reseller_program). */
public final class ResellerProgramBinding {
    /**
     * Only root comes straight from inflation; upgradeCard is looked up inside it like the other
     * views.
     */
    public final LinearLayout root, upgradeCard;
    public final TextView tierLabel, statusLabel, coinsLabel, totalCommissions, approvedCount, convertedCount,
            ordersCondition, referralsCondition, premiumDesc, dashboardLink, verifyLink;
    public final MaterialButton convertButton, upgradeButton;

    /**
     * An id missing from the layout leaves its field null; the typed fields must match their
     * widgets' classes.
     */
    private ResellerProgramBinding(LinearLayout root) {
        this.root = root;
        upgradeCard = root.findViewById(R.id.upgradeCard);
        tierLabel = root.findViewById(R.id.tierLabel);
        statusLabel = root.findViewById(R.id.statusLabel);
        coinsLabel = root.findViewById(R.id.coinsLabel);
        totalCommissions = root.findViewById(R.id.totalCommissions);
        approvedCount = root.findViewById(R.id.approvedCount);
        convertedCount = root.findViewById(R.id.convertedCount);
        ordersCondition = root.findViewById(R.id.ordersCondition);
        referralsCondition = root.findViewById(R.id.referralsCondition);
        premiumDesc = root.findViewById(R.id.premiumDesc);
        dashboardLink = root.findViewById(R.id.dashboardLink);
        verifyLink = root.findViewById(R.id.verifyLink);
        convertButton = root.findViewById(R.id.convertButton);
        upgradeButton = root.findViewById(R.id.upgradeButton);
    }

    public static ResellerProgramBinding inflate(LayoutInflater inflater) {
        // No parent is given and the tree is not attached, so the caller shows root. The layout's
        // top element must be a LinearLayout for the cast.
        return new ResellerProgramBinding((LinearLayout) inflater.inflate(R.layout.activity_reseller_program, null, false));
    }
}
