/*
 * Loads every category in one request and splits them: those with no parent become tabs, and the
 * rest appear in the grid under the tab they belong to. categories holds the full list that each
 * tab selection filters again, so it must be filled before onCategorySelected runs. A failed or
 * empty load shows emptyText, which retries the load when tapped.
 */
package com.galnonor.banglacommercebd.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.CatalogCallback;
import app.core.CategoryGridAdapter;
import app.core.CategoryTabAdapter;
import app.core.CategoryTabListener;

/**
 * All categories: the main ones as tabs, and the categories under the selected tab beside them
 * (the main category itself when it has none). A category opens its products.
 */
public class CategoryListActivity extends BaseActivity {
    /**
     * Every non-null category from the last load, main and sub alike; onCategorySelected searches
     * it.
     */
    public final ArrayList<CategoryListResponse.Item> categories = new ArrayList<>();
    public final CategoryTabAdapter tabAdapter = new CategoryTabAdapter(new CategoryTabListener(this));
    public final CategoryGridAdapter gridAdapter = new CategoryGridAdapter(this);
    public ProgressBar progress;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        progress = findViewById(R.id.progress);
        emptyText = findViewById(R.id.emptyText);
        RecyclerView tabs = findViewById(R.id.tabList);
        tabs.setLayoutManager(new LinearLayoutManager(this));
        tabs.setAdapter(tabAdapter);
        RecyclerView grid = findViewById(R.id.categoryList);
        grid.setLayoutManager(new LinearLayoutManager(this));
        grid.setAdapter(gridAdapter);
        // The empty message doubles as a retry button.
        emptyText.setOnClickListener(v -> load());
        load();
    }

    public void load() {
        // Hiding the empty text before loading clears any earlier failure message while the
        // request runs.
        progress.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        ApiClient.getInstance(this).getService().getCategories().enqueue(new CatalogCallback(this, (byte) 0));
    }

    /** Null entries are dropped; the first main category starts selected. */
    public void showCategories(List<CategoryListResponse.Item> data) {
        progress.setVisibility(View.GONE);
        categories.clear();
        tabAdapter.items.clear();
        // A null list behaves like an empty one and ends in the empty message.
        if (data != null) {
            for (CategoryListResponse.Item item : data) {
                if (item == null) continue;
                categories.add(item);
                if (item.parentId == null) tabAdapter.items.add(item);
            }
        }
        // The selection is reset to the first tab on every load, matching the grid filled just
        // below.
        tabAdapter.selectedPosition = 0;
        tabAdapter.notifyDataSetChanged();
        // With no main category the grid is cleared too, so no stale categories from an earlier
        // load remain.
        if (tabAdapter.items.isEmpty()) {
            gridAdapter.items.clear();
            gridAdapter.notifyDataSetChanged();
            showEmpty(getString(R.string.cat_empty));
            return;
        }
        onCategorySelected(tabAdapter.items.get(0).id);
    }

    /**
     * Also hides the progress bar, so a failure callback can call it directly.
     */
    public void showEmpty(String message) {
        progress.setVisibility(View.GONE);
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    public void onCategorySelected(int id) {
        gridAdapter.items.clear();
        CategoryListResponse.Item main = null;
        for (CategoryListResponse.Item item : categories) {
            // parentId is checked for null first because comparing it with an int unboxes it. For
            // tab 5 with children 12 and 13, the grid shows 12 and 13.
            if (item.parentId != null && item.parentId == id) gridAdapter.items.add(item);
            if (item.parentId == null && item.id == id) main = item;
        }
        // A main category with no children shows itself, so tab 7 without children still offers
        // category 7 to open.
        if (gridAdapter.items.isEmpty() && main != null) gridAdapter.items.add(main);
        gridAdapter.notifyDataSetChanged();
    }
}
