package com.galnonor.banglacommercebd.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonor.banglacommercebd.R;

import app.core.AlertDialogBuilder;
import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.FilterPills;
import app.core.RefreshHelper;
import app.core.WalletHistoryAdapter;
import app.core.WalletHistoryBinding;

/**
 * The wallet: balance, totals and the paged list of entries (AlertDialogBuilder's wallet
 * branch), with the ways to top up and to withdraw.
 */
public class WalletHistoryActivity extends BaseActivity {
    public WalletHistoryBinding binding;
    public final WalletHistoryAdapter adapter = new WalletHistoryAdapter();
    public final RefreshHelper pager = new RefreshHelper(this::loadPage);
    /** "credit" or "debit" to show only those entries; null shows all. */
    public String filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WalletHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(pager);
        binding.swipeRefresh.setOnRefreshListener(pager::reload);
        binding.topUpButton.setOnClickListener(v -> startActivity(new Intent(this, TopUpActivity.class)));
        binding.withdrawButton.setOnClickListener(v -> startActivity(new Intent(this, WithdrawActivity.class)));
        FilterPills.add(binding.root, binding.root.indexOfChild(binding.swipeRefresh),
                new int[]{R.string.wl_filter_all, R.string.wl_filter_credit, R.string.wl_filter_debit},
                new String[]{null, "credit", "debit"}, f -> {
                    filter = f;
                    pager.reload();
                });
    }

    /** Back from a top-up or a withdrawal the balance may have changed, so page 1 loads again. */
    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null && !isFinishing()) pager.reload();
    }

    public void loadPage(int page) {
        binding.swipeRefresh.setRefreshing(true);
        ApiClient.getInstance(this).getService().getWalletHistory(filter, page)
                .enqueue(new AlertDialogBuilder(this, page, (byte) 10));
    }

    public void updateViews() {
        binding.emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
