package app.core;

import com.galnonor.banglacommercebd.ui.reseller.ResellerProgramActivity;

/** Runs a home action after a delay; kind 1 opens the reseller program (premium upgrade). */
public final class HomeFragmentAction implements Runnable {
    public final HomeFragment fragment;
    public final byte kind;

    public HomeFragmentAction(HomeFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                if (fragment.isAdded()) fragment.openGatedActivity(ResellerProgramActivity.class);
                return;
            default:
                return;
        }
    }
}
