/*
 * Serves the home fragment's pull-to-refresh and its category and supplier taps. Refresh sends the
 * home request with a kind 7 ResultDispatcher. Each tap starts ProductListActivity with the item's
 * id and name as extras.
 */
package app.core;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse;
import com.galnonor.banglacommercebd.ui.product.ProductListActivity;

/** The home screen's pull-to-refresh and the taps on its category and supplier lists. */
public final class HomeCallback implements SwipeRefreshLayout.OnRefreshListener, SupplierListener {
    public final HomeFragment fragment;

    public HomeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /** Loads the home feed again; the answer goes to the home branch of ResultDispatcher. */
    @Override
    public void onRefresh() {
        // No request is sent while the fragment's binding is null.
        if (fragment.binding == null) return;
        // The fragment is passed to the dispatcher as its target.
        ApiClient.getInstance(fragment.requireContext()).getService().getHome()
                .enqueue(new ResultDispatcher(fragment, (byte) 7));
    }

    /**
     * Puts the category's id under "category_id" and its name under "title".
     */
    public void openCategory(CategoryListResponse.Item category) {
        fragment.startActivity(new Intent(fragment.requireContext(), ProductListActivity.class)
                .putExtra("category_id", category.id).putExtra("title", category.name));
    }

    @Override
    public void onSupplierClick(SupplierListResponse.Item supplier) {
        // Same as openCategory but uses "supplier_id", so the opened list is filtered by supplier.
        fragment.startActivity(new Intent(fragment.requireContext(), ProductListActivity.class)
                .putExtra("supplier_id", supplier.id).putExtra("title", supplier.name));
    }
}
