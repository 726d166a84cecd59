/*
 * Lists the signed-in user's favourite products in pages. RefreshHelper is built around loadPage
 * and attached as the list's scroll listener, so it drives which pages load; it also reloads from
 * page 1 on a swipe and on every resume. Each page's answer goes to AlertDialogBuilder kind 2.
 */
package com.galnonor.banglacommercebd.ui.favourite;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.AlertDialogBuilder;
import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.FavouritesBinding;
import app.core.ProductAdapter;
import app.core.RefreshHelper;

/** The signed-in user's favourite products, paged (AlertDialogBuilder's favourites branch). */
public class FavouritesActivity extends BaseActivity {
    public FavouritesBinding binding;
    public final ProductAdapter adapter = new ProductAdapter();
    public final RefreshHelper pager = new RefreshHelper(this::loadPage);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FavouritesBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(pager);
        binding.swipeRefresh.setOnRefreshListener(pager::reload);
    }

    /** Back from a product its heart may have changed, so page 1 loads again. */
    @Override
    protected void onResume() {
        super.onResume();
        // onCreate loads nothing itself, so the first resume also makes the initial request; a
        // screen that is already finishing sends none.
        if (!isFinishing()) pager.reload();
    }

    public void loadPage(int page) {
        // The spinner is turned on for scroll-triggered pages too, not only for a swipe.
        binding.swipeRefresh.setRefreshing(true);
        ApiClient.getInstance(this).getService().getFavourites(page).enqueue(new AlertDialogBuilder(this, page, (byte) 2));
    }
}
