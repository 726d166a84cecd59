/*
 * Runs the action behind a profile menu row, chosen by kind. Kinds 8, 10, 11 and 12 have their own
 * branches: a toast, the support sheet, an about dialog with the app version, and logout. Every
 * other kind opens the activity at that index in SCREENS.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.account.AddressesActivity;
import com.galnonor.banglacommercebd.ui.account.SessionsActivity;
import com.galnonor.banglacommercebd.ui.favourite.FavouritesActivity;
import com.galnonor.banglacommercebd.ui.leaderboard.LeaderboardActivity;
import com.galnonor.banglacommercebd.ui.network.ResellerNetworkActivity;
import com.galnonor.banglacommercebd.ui.reseller.ResellerProgramActivity;
import com.galnonor.banglacommercebd.ui.supplier.ShopProfileActivity;
import com.galnonor.banglacommercebd.ui.supplier.SupplierRegistrationActivity;
import com.galnonor.banglacommercebd.ui.wallet.WalletHistoryActivity;

/**
 * The profile menu rows: 0 become a reseller, 1 supplier console, 2 supplier sign-up, 3 network,
 * 4 leaderboard, 5 addresses, 6 wallet, 7 favourites, 8 admin settings, 9 sessions, 10 support,
 * 11 about, 12 logout.
 */
public final class ProfileRowAction implements Runnable {
    /**
     * Indexed by kind. Position 8 is null because kind 8 is handled in the switch. The array ends
     * at index 9, so kinds 10 to 12 must stay in their own cases, and a kind of 13 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] SCREENS = {ResellerProgramActivity.class, ShopProfileActivity.class,
            SupplierRegistrationActivity.class, ResellerNetworkActivity.class, LeaderboardActivity.class,
            AddressesActivity.class, WalletHistoryActivity.class, FavouritesActivity.class, null,
            SessionsActivity.class};

    public final ProfileFragment fragment;
    public final byte kind;

    public ProfileRowAction(ProfileFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProfileFragment f = fragment;
        // A row action can fire after the fragment is detached; requireContext would then throw,
        // so the action is dropped.
        if (!f.isAdded()) return;
        Context context = f.requireContext();
        switch (kind) {
            case 8:
                Toast.makeText(context, R.string.profile_admin_web, Toast.LENGTH_SHORT).show();
                return;
            case 10:
                // Shown on the child fragment manager under the tag support, so the sheet belongs
                // to this fragment.
                new SupportSheet().show(f.getChildFragmentManager(), "support");
                return;
            case 11:
                String version;
                try {
                    // versionName comes from the installed package. If the lookup fails, the
                    // dialog shows an empty version instead of failing.
                    version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    version = "";
                }
                // about_body takes two format arguments, the app name and then the version.
                new AlertDialog.Builder(context).setTitle(R.string.about_title)
                        .setMessage(context.getString(R.string.about_body, context.getString(R.string.app_name), version))
                        .setPositiveButton(R.string.common_ok, null).show();
                return;
            case 12:
                // Signed out, the tab starts afresh, as a signed-out user's profile tab shows it.
                AuthManager.getInstance(context).logout(() -> {
                    if (f.isAdded()) f.requireActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.mainContainer, new ProfileFragment()).commit();
                });
                return;
            default:
                // Example: kind 3 opens SCREENS[3], which is ResellerNetworkActivity.
                f.startActivity(new Intent(context, SCREENS[kind]));
        }
    }
}
