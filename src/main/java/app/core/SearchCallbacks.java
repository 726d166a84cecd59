/*
 * Search callbacks: dismissing closes the activity's popup, and loading a page starts an
 * asynchronous product search, whose result goes to SearchResultCallback.
 */
package app.core;

import com.galnonor.banglacommercebd.ui.search.SearchActivity;

public final class SearchCallbacks implements DismissCallback, PageLoader {
    public final SearchActivity activity;

    public SearchCallbacks(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.popup.dismiss();
    }

    @Override
    public void loadPage(int page) {
        SearchActivity activity = this.activity;
        // Queries shorter than two characters send no request; the same page goes to both
        // searchProducts and the result callback.
        if (activity.query.length() >= 2) {
            String query = activity.query;
            ApiClient.getInstance(activity).getService().searchProducts(page, query).enqueue(new SearchResultCallback(activity, query, page));
        }
    }
}
