/*
 * Handles a tap on a network level's "view all" by opening NetworkLevelActivity with that level
 * number in its extras.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.galnonor.banglacommercebd.ui.network.NetworkLevelActivity;
import com.galnonor.banglacommercebd.ui.network.ResellerNetworkActivity;

/** A network level's "view all": opens every member of that level. */
public final class LevelClickListener implements View.OnClickListener {
    public final ResellerNetworkActivity activity;
    public final int level;
    /**
     * kind is stored but onClick does not read it.
     */
    public final byte kind;

    public LevelClickListener(ResellerNetworkActivity activity, int level, byte kind) {
        this.activity = activity;
        this.level = level;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The level goes under NetworkLevelActivity.EXTRA_LEVEL, with the reseller network
        // activity as the context.
        activity.startActivity(new Intent(activity, NetworkLevelActivity.class).putExtra(NetworkLevelActivity.EXTRA_LEVEL, level));
    }
}
