/*
 * Dispatches a tap on the home screen to one action picked by the integer code fixed at
 * construction. Codes 0, 13, 16 and 17 go through the fragment's openGatedActivity. Codes 7 to 12
 * start list or search screens, with extras where needed. Codes 1 to 5 and 15 first close the
 * drawer and then show support, the profile tab, a site page or sign out. One class serves many
 * views because it keeps only the fragment and the code, and every tap reads the fragment's
 * current binding.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.MainActivity;
import com.galnonor.banglacommercebd.ui.category.CategoryListActivity;
import com.galnonor.banglacommercebd.ui.notifications.NotificationsActivity;
import com.galnonor.banglacommercebd.ui.product.ProductListActivity;
import com.galnonor.banglacommercebd.ui.reseller.VerifyResellerActivity;
import com.galnonor.banglacommercebd.ui.search.SearchActivity;
import com.galnonor.banglacommercebd.ui.supplier.SupplierListActivity;
import com.galnonor.banglacommercebd.ui.wallet.WalletHistoryActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawActivity;

/** The home screen's header, drawer, "view all" and search taps, one code each. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Read on each tap instead of copying views, so the listener always acts on the fragment's
     * current state.
     */
    public final HomeFragment fragment;
    public final int code;

    public ActionClickListener(HomeFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        HomeFragment f = fragment;
        // A null binding means the fragment has no view to act on, so the tap is dropped before
        // any branch runs.
        if (f.binding == null) return;
        switch (code) {
            case 0:
                f.openGatedActivity(WithdrawActivity.class);
                return;
            case 1:
                f.closeDrawer();
                new SupportSheet().show(f.getChildFragmentManager(), "support");
                return;
            case 2:
            case 15:
                // Settings and the profile live on the profile tab.
                f.closeDrawer();
                ((MainActivity) f.requireActivity()).showTab(MainActivity.TAB_PROFILE);
                return;
            case 3:
                openPage("faq");
                return;
            case 4:
                openPage("privacy-policy");
                return;
            case 5:
                f.closeDrawer();
                // The header refresh is handed to logout as a method reference instead of being
                // called here.
                AuthManager.getInstance(f.requireContext()).logout(f::updateProfileHeader);
                return;
            case 6:
                f.onPremiumFeatureClick();
                return;
            case 7:
                f.startActivity(new Intent(f.requireContext(), CategoryListActivity.class));
                return;
            case 8:
                // Trending and flash (code 10) open the same ProductListActivity and differ only
                // in the boolean extra and the title string.
                f.startActivity(new Intent(f.requireContext(), ProductListActivity.class)
                        .putExtra("trending", true).putExtra("title", f.getString(R.string.sec_trending_products)));
                return;
            case 9:
                f.startActivity(new Intent(f.requireContext(), SupplierListActivity.class));
                return;
            case 10:
                f.startActivity(new Intent(f.requireContext(), ProductListActivity.class)
                        .putExtra("flash", true).putExtra("title", f.getString(R.string.home_shop_discount)));
                return;
            case 11:
            case 12:
                // Codes 11 and 12 come from two different views but lead to the same search
                // screen.
                f.startActivity(new Intent(f.requireContext(), SearchActivity.class));
                return;
            case 13:
                f.openGatedActivity(NotificationsActivity.class);
                return;
            case 14:
                // The drawer is opened from the start edge, which is left in a left-to-right
                // layout and right in a right-to-left one.
                f.binding.drawerRoot.openDrawer(Gravity.START);
                return;
            case 16:
                f.openGatedActivity(VerifyResellerActivity.class);
                return;
            case 17:
                f.openGatedActivity(WalletHistoryActivity.class);
                return;
            // Any code not listed here falls through, and the tap does nothing.
            default:
        }
    }

    /** Opens one of the site's pages (next to the API) in the browser. */
    private void openPage(String path) {
        fragment.closeDrawer();
        // If normalizeUrl returns null, no browser intent is sent, but the drawer has already been
        // closed.
        String url = UrlHelper.normalizeUrl(path);
        if (url != null) fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
