/*
 * Shows every supplier as a paged list and opens a supplier's products on tap. onCreate wires the
 * list, then hands both scrolling and pull-to-refresh to the RefreshHelper, whose reload starts
 * the first load. Each load goes through loadPage, which sends the page request and leaves the
 * answer to AlertDialogBuilder kind 8. updateViews reads the adapter's items and errorMessage, so
 * both must be set before it runs.
 */
package com.galnonor.banglacommercebd.ui.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse;
import com.galnonor.banglacommercebd.ui.product.ProductListActivity;

import app.core.AlertDialogBuilder;
import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.ListBinding;
import app.core.RefreshHelper;
import app.core.SupplierAdapter;
import app.core.SupplierListener;

/** All suppliers, paged (AlertDialogBuilder's supplier branch); a supplier opens its products. */
public class SupplierListActivity extends BaseActivity implements SupplierListener {
    public ListBinding binding;
    public final SupplierAdapter adapter = new SupplierAdapter(this, true);
    /**
     * Built with loadPage, so every page request the pager makes, first or later, goes through
     * that one method.
     */
    public final RefreshHelper pager = new RefreshHelper(this::loadPage);
    /** The last load's error, or null. */
    public String errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.titleText.setText(R.string.sl_title);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(pager);
        binding.swipeRefresh.setOnRefreshListener(pager::reload);
        pager.reload();
    }

    public void loadPage(int page) {
        // Nothing in this class turns the spinner off; whatever handles the answer has to.
        binding.swipeRefresh.setRefreshing(true);
        ApiClient.getInstance(this).getService().getSuppliers(page).enqueue(new AlertDialogBuilder(this, page, (byte) 8));
    }

    /** An empty list shows the error, or that there are no suppliers. */
    public void updateViews() {
        binding.emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        binding.emptyText.setText(errorMessage != null ? errorMessage : getString(R.string.sl_empty));
    }

    @Override
    public void onSupplierClick(SupplierListResponse.Item supplier) {
        // The supplier's id and name go along as the "supplier_id" and "title" extras.
        startActivity(new Intent(this, ProductListActivity.class).putExtra("supplier_id", supplier.id)
                .putExtra("title", supplier.name));
    }
}
