/*
 * Acts as the orders fragment's refresh listener, page requester and reseller-page callback. A
 * refresh asks the pager to reload. The pager then calls accept with a page number, which requests
 * the supplier or reseller endpoint filtered by the selected status. Reseller replies reach
 * onResponse, which replaces rows on page 1, appends them on later pages and reports the last page
 * to the pager. Replies and failures both stop the spinner, and both return early once the
 * fragment's binding is gone.
 */
package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.OrderListResponse;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;

import java.util.List;
import java.util.function.IntConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The orders tab's loader: pull-to-refresh, one page at a time for the selected status (a
 * supplier's orders answer to AlertDialogBuilder kind 4), and the reseller's order pages.
 */
public final class OrdersCallbacks implements SwipeRefreshLayout.OnRefreshListener, IntConsumer, Callback<OrderListResponse> {
    public final OrdersFragment fragment;

    public OrdersCallbacks(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // pager is null until the fragment sets it up, so a refresh before then does nothing.
        if (fragment.pager != null) fragment.pager.reload();
    }

    @Override
    public void accept(int page) {
        ApiService api = ApiClient.getInstance(fragment.requireContext()).getService();
        if (fragment.isSupplier) {
            // Supplier pages use a separate callback; only reseller pages come back to onResponse
            // here.
            api.getSupplierOrders(page, fragment.selectedStatus).enqueue(new AlertDialogBuilder(fragment, page, (byte) 4));
        } else {
            api.getResellerOrders(page, fragment.selectedStatus).enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
        // binding is null once the fragment's view is gone, so a late reply is dropped.
        if (fragment.binding == null) return;
        fragment.binding.swipe.setRefreshing(false);
        fragment.refreshAdapter();
        OrderListResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            // An error code or an empty body takes the failure path with a null Throwable.
            onFailure(call, null);
            return;
        }
        // The page number is read back from the request's page query parameter, so each reply
        // knows its own page even when calls overlap.
        int page = Integer.parseInt(call.request().url().queryParameter("page"));
        List<OrderResponse.Order> rows = fragment.ordersAdapter.orders;
        // Page 1 is a fresh load: the old rows are cleared even when data is null, so a refresh
        // that returns no orders empties the list.
        if (page == 1) {
            rows.clear();
            if (body.data != null) rows.addAll(body.data);
            fragment.ordersAdapter.notifyDataSetChanged();
        } else if (body.data != null && !body.data.isEmpty()) {
            int size = rows.size();
            rows.addAll(body.data);
            fragment.ordersAdapter.notifyItemRangeInserted(size, body.data.size());
        }
        // Without meta, the last page is taken as 1.
        fragment.pager.onPageLoaded(page, body.meta != null ? body.meta.lastPage : 1);
        if (rows.isEmpty()) {
            // A different empty message is shown when a status filter is set.
            fragment.showEmptyMessage(fragment.getString(fragment.selectedStatus == null ? R.string.orders_empty : R.string.orders_empty_filter));
        } else {
            fragment.binding.txtEmpty.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onFailure(Call<OrderListResponse> call, Throwable t) {
        if (fragment.binding == null) return;
        fragment.binding.swipe.setRefreshing(false);
        fragment.refreshAdapter();
        // Clears the pager's loading flag here so it can ask for a page again.
        fragment.pager.loading = false;
        // The error text appears only when no rows are shown, so rows already loaded stay visible
        // when a later page fails.
        if (fragment.ordersAdapter.orders.isEmpty()) fragment.showEmptyMessage(fragment.getString(R.string.err_network));
    }
}
