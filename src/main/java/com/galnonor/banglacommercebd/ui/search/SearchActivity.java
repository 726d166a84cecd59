/*
 * Searches products and suggests queries while the user types. Typing sends text of two or more
 * characters to getSuggestions, and showSuggestions fills a popup anchored to the input. The
 * search button, the keyboard's search action or a picked suggestion all call search, which
 * records the query, clears the list and reloads the pager; the pages are loaded through
 * SearchCallbacks. query is the shared state: text equal to it never raises suggestions, so the
 * popup stays closed once a search has been made.
 */
package com.galnonor.banglacommercebd.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;

import java.util.List;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.CatalogCallback;
import app.core.ProductAdapter;
import app.core.ProgressUtils;
import app.core.RefreshHelper;
import app.core.SearchCallbacks;

/**
 * Product search: typing two or more characters offers suggestions, and a search lists the
 * matching products page by page (SearchCallbacks asks, SearchResultCallback answers).
 */
public class SearchActivity extends BaseActivity implements TextWatcher {

    public final ProductAdapter adapter = new ProductAdapter();
    public final SearchCallbacks callbacks = new SearchCallbacks(this);
    /**
     * The pager asks SearchCallbacks for each page, not this activity.
     */
    public final RefreshHelper pager = new RefreshHelper(callbacks::loadPage);
    /** The query the list shows; "" before the first search. */
    public String query = "";
    /**
     * Anchored to the input in onCreate; its adapter and click listener are replaced every time
     * suggestions are shown.
     */
    public ListPopupWindow popup;
    public EditText input;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        input = findViewById(R.id.searchInput);
        emptyText = findViewById(R.id.emptyText);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(pager);
        popup = new ListPopupWindow(this);
        popup.setAnchorView(input);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.searchButton).setOnClickListener(v -> search(input.getText().toString()));
        // Only the keyboard's search action is handled; returning false for any other action
        // leaves it to the default handling.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search(input.getText().toString());
            return true;
        });
        // The activity is its own watcher; only afterTextChanged does any work.
        input.addTextChangedListener(this);
    }

    public void search(String text) {
        String q = text.trim();
        // The length is checked after trimming, so "  a " becomes "a" and only shows the too-short
        // message.
        if (q.length() < 2) {
            showMessage(getString(R.string.search_too_short));
            return;
        }
        callbacks.onDismiss();
        ProgressUtils.hideKeyboard(this);
        // query is set before the reload, so the searched text is treated as already searched and
        // raises no suggestions.
        query = q;
        // The old results and the empty message are cleared before loading, so neither shows while
        // the new search runs.
        adapter.setItems(null);
        emptyText.setVisibility(View.GONE);
        pager.reload();
    }

    /** Suggestions for what is typed now; picking one searches for it. */
    public void showSuggestions(List<String> suggestions) {
        String text = input.getText().toString().trim();
        // Suggestions that arrive after the text was searched stay hidden, as afterTextChanged does.
        if (isFinishing() || suggestions == null || suggestions.isEmpty() || text.length() < 2 || text.equals(query)) {
            popup.dismiss();
            return;
        }
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestions));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            String picked = suggestions.get(position);
            // The watcher is detached while the picked text is set, so setText does not call
            // afterTextChanged and request suggestions; it is attached again right after.
            input.removeTextChangedListener(this);
            input.setText(picked);
            // The cursor is placed at the end of the picked text.
            input.setSelection(picked.length());
            input.addTextChangedListener(this);
            // Searching the pick sets query to it, so the popup does not come back for that text.
            search(picked);
        });
        popup.show();
    }

    public void updateViews() {
        // The empty message shows only when no items are listed and no page is loading, so it does
        // not appear during a search.
        emptyText.setVisibility(adapter.items.isEmpty() && !pager.loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // These rules match showSuggestions: short text or the current query closes the popup
        // without making a request.
        if (text.length() < 2 || text.equals(query)) {
            popup.dismiss();
            return;
        }
        // Every qualifying change sends its own request; a reply that arrives late is caught by
        // the checks in showSuggestions.
        ApiClient.getInstance(this).getService().getSuggestions(text).enqueue(new CatalogCallback(this, (byte) 1));
    }

    /**
     * This method is required by TextWatcher and does nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This method is required by TextWatcher and does nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
