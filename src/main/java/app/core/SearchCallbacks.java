/*
 * Search popup callbacks: dismissing closes the activity's popup, and choosing a suggestion index
 * starts an asynchronous product search, whose result goes to SearchResultCallback.
 */
package app.core;

import com.galnonor.banglacommercebd.ui.search.SearchActivity;

public final class SearchCallbacks implements DismissCallback, SuggestionCallback {
    public final SearchActivity activity;

    public SearchCallbacks(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        int i = SearchActivity.CLASS_INIT;
        this.activity.popup.dismiss();
    }

    @Override
    public void onSuggestionSelected(int i) {
        int classInit = SearchActivity.CLASS_INIT;
        SearchActivity activity = this.activity;
        // Queries shorter than two characters send no request; the same i goes to both
        // searchProducts and the result callback.
        if (activity.query.length() >= 2) {
            String query = activity.query;
            ApiClient.getInstance(activity).getService().searchProducts(i, query).enqueue(new SearchResultCallback(activity, query, i));
        }
    }
}
