/*
 * Shows one product list chosen by the launching intent, loaded a page at a time. onCreate reads
 * the extras into fields, wires the list, pull-to-refresh and the empty message to the same pager,
 * and then asks for the first page. Each page request goes to loadPage, which picks one of three
 * API calls from the flags and hands the response to AlertDialogBuilder along with the page
 * number. showState sets the refresh spinner, list and message together from one set of flags.
 */
package com.galnonor.banglacommercebd.ui.product;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonor.banglacommercebd.R;

import app.core.AlertDialogBuilder;
import app.core.ApiClient;
import app.core.ApiService;
import app.core.BaseActivity;
import app.core.ListBinding;
import app.core.ProductAdapter;
import app.core.RefreshHelper;

/**
 * A paged product list: a category's ("category_id"), a supplier's ("supplier_id"), the flash sale
 * ("flash") or the trending products ("trending"), under "title". Pages go to AlertDialogBuilder's
 * product-list branch.
 */
public class ProductListActivity extends BaseActivity {
    public ListBinding binding;
    public final ProductAdapter adapter = new ProductAdapter();
    /**
     * The pager is built with loadPage, so the page numbers it asks for arrive there; the same
     * object also watches scrolling and serves the refresh gestures.
     */
    public final RefreshHelper pager = new RefreshHelper(this::loadPage);
    /**
     * 0 is the getIntExtra default and means "no filter": loadPage sends null instead of any id
     * that is not positive.
     */
    public int categoryId, supplierId;
    public boolean flash, trending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Missing extras leave both ids at 0 and both flags false, which gives the unfiltered
        // product list.
        categoryId = getIntent().getIntExtra("category_id", 0);
        supplierId = getIntent().getIntExtra("supplier_id", 0);
        flash = getIntent().getBooleanExtra("flash", false);
        trending = getIntent().getBooleanExtra("trending", false);
        String title = getIntent().getStringExtra("title");
        // Without a "title" extra the screen falls back to the generic list title.
        binding.titleText.setText(title != null ? title : getString(R.string.pl_title));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(pager);
        binding.swipeRefresh.setOnRefreshListener(pager::reload);
        // After an error the message is the way to try again.
        binding.emptyText.setOnClickListener(v -> pager.reload());
        // The first page is requested straight away, as if the user had pulled to refresh.
        pager.reload();
    }

    public void loadPage(int page) {
        // Only the first page shows the spinner; the list stays in place when it already has
        // items, so a refresh does not blank it.
        if (page == 1) showState(true, !adapter.items.isEmpty(), false, false);
        // flash wins over trending, and both win over the category and supplier filters; with
        // flash and trending both set, only getFlashProducts is called.
        ApiService api = ApiClient.getInstance(this).getService();
        (flash ? api.getFlashProducts(page, 1) : trending ? api.getTrendingProducts(page, 1)
                : api.getProducts(page, categoryId > 0 ? categoryId : null, supplierId > 0 ? supplierId : null))
                .enqueue(new AlertDialogBuilder(this, page, (byte) 6));
    }

    /** Exactly one of the four is true: loading, the list, nothing found, or an error. */
    public void showState(boolean loading, boolean content, boolean empty, boolean error) {
        binding.swipeRefresh.setRefreshing(loading);
        // The list also stays visible while loading, so the spinner shows over it; showState(true,
        // false, false, false) still leaves the list shown.
        binding.recyclerView.setVisibility(content || loading ? View.VISIBLE : View.GONE);
        binding.emptyText.setVisibility(empty || error ? View.VISIBLE : View.GONE);
        // The text is chosen even when the message is hidden, so the click listener set in
        // onCreate always sits under the current wording; showState(false, false, true, false)
        // shows pl_empty.
        binding.emptyText.setText(error ? R.string.pl_error : R.string.pl_empty);
    }
}
