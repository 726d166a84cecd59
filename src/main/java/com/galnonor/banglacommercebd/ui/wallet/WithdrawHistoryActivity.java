/*
 * Lists the user's withdrawal requests a page at a time, filtered by status pills. onCreate sets
 * the title and empty text, stops if no one is signed in, then routes scrolling, pull-to-refresh
 * and pill taps through the RefreshHelper to loadPage. loadPage sends the page and current status,
 * and the answer goes to LoadCallback kind 2. showPage merges a page into the list, reports the
 * last page to the pager and updates the empty state and the spinner.
 */
package com.galnonor.banglacommercebd.ui.wallet;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.WithdrawalListResponse;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.FilterPills;
import app.core.ListBinding;
import app.core.LoadCallback;
import app.core.RefreshHelper;
import app.core.WithdrawalAdapter;

/** The user's withdrawal requests, newest first, a page at a time. */
public class WithdrawHistoryActivity extends BaseActivity {
    public ListBinding binding;
    public final WithdrawalAdapter adapter = new WithdrawalAdapter();
    public final RefreshHelper pager = new RefreshHelper(this::loadPage);
    /** The status shown ("pending", "paid", "rejected"); null shows all. */
    public String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.titleText.setText(R.string.wd_history);
        // Set before the sign-in check, so the texts are in place even when the screen stops
        // there.
        binding.emptyText.setText(R.string.wd_history_empty);
        if (!ensureSignedIn()) return;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(pager);
        binding.swipeRefresh.setOnRefreshListener(pager::reload);
        FilterPills.add(binding.root, binding.root.indexOfChild(binding.swipeRefresh),
                new int[]{R.string.wl_filter_all, R.string.wd_status_pending, R.string.wd_status_paid, R.string.wd_status_rejected},
                new String[]{null, "pending", "paid", "rejected"}, s -> {
                    status = s;
                    pager.reload();
                });
        pager.reload();
    }

    public void loadPage(int page) {
        binding.swipeRefresh.setRefreshing(true);
        ApiClient.getInstance(this).getService().getWithdrawals(page, status).enqueue(new LoadCallback(this, page, (byte) 2));
    }

    /** Page 1 replaces the list, later pages add to it. */
    public void showPage(int page, WithdrawalListResponse response) {
        if (page == 1) adapter.items.clear();
        // The old size marks where new rows begin: with 20 items and 15 new non-null ones on page
        // 2, rows 20 to 34 are announced as inserted.
        int start = adapter.items.size();
        if (response.data != null) {
            for (WithdrawalListResponse.Item item : response.data) if (item != null) adapter.items.add(item);
        }
        if (page == 1) adapter.notifyDataSetChanged();
        else adapter.notifyItemRangeInserted(start, adapter.items.size() - start);
        // A missing meta counts as a single page.
        pager.onPageLoaded(page, response.meta != null ? response.meta.lastPage : 1);
        updateViews();
    }

    public void updateViews() {
        // Turns off the spinner that loadPage turned on.
        binding.swipeRefresh.setRefreshing(false);
        binding.emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
