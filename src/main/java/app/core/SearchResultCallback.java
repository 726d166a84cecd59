/*
 * Applies one page of search results to the search screen. Page 1 replaces the list, later pages
 * are appended, and the pager is told the page number and the last page. Answers for a query the
 * screen no longer shows are ignored. A non-successful reply goes through the same failure path as
 * a network error.
 */
package app.core;

import android.widget.Toast;

import com.galnonor.banglacommercebd.data.model.api.CatalogResponse;
import com.galnonor.banglacommercebd.ui.search.SearchActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** One page of search results for query; an answer for an older query is dropped. */
public final class SearchResultCallback implements Callback<CatalogResponse> {
    public final SearchActivity activity;
    public final String query;
    public final int page;

    public SearchResultCallback(SearchActivity activity, String query, int page) {
        this.activity = activity;
        this.query = query;
        this.page = page;
    }

    @Override
    public void onResponse(Call<CatalogResponse> call, Response<CatalogResponse> response) {
        // The check against the screen's current query keeps results of an earlier search out of
        // the new list.
        if (activity.isFinishing() || !query.equals(activity.query)) return;
        CatalogResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            // Routing HTTP errors into onFailure makes them clear the loading state and show a
            // message, just as network errors do.
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        if (page == 1) activity.adapter.setItems(body.data);
        else activity.adapter.addItems(body.data);
        // lastPage is floored at 1, so a reply reporting 0 pages still counts as one page.
        activity.pager.onPageLoaded(page, Math.max(1, body.lastPage));
        activity.updateViews();
    }

    @Override
    public void onFailure(Call<CatalogResponse> call, Throwable t) {
        if (activity.isFinishing() || !query.equals(activity.query)) return;
        // No page arrived, so the pager stops counting a load as running, and the views are
        // redrawn for that state.
        activity.pager.loading = false;
        activity.updateViews();
        Toast.makeText(activity, ProgressUtils.errorMessage(activity, t), Toast.LENGTH_SHORT).show();
    }
}
