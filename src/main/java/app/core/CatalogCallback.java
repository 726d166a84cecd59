/*
 * Routes a Retrofit answer to one of three screens by the kind byte, casting the untyped target to
 * that screen's class, so the target passed in must match the kind or the cast throws
 * ClassCastException. onResponse treats an unsuccessful status the same as an empty body.
 * onFailure covers network-level errors with a message from ProgressUtils. Kind 1 never checks
 * whether its screen is finishing and calls nothing on any failure or empty answer.
 */
package app.core;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;
import com.galnonor.banglacommercebd.data.model.api.PlaceOrderResponse;
import com.galnonor.banglacommercebd.data.model.api.SuggestResponse;
import com.galnonor.banglacommercebd.ui.category.CategoryListActivity;
import com.galnonor.banglacommercebd.ui.checkout.CustomerDetailsActivity;
import com.galnonor.banglacommercebd.ui.search.SearchActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers for the catalogue and checkout screens that no other dispatcher serves: kind 0 the
 * categories (CategoryListActivity), 1 search suggestions (SearchActivity), 2 a placed order
 * (CustomerDetailsActivity). A screen that is finishing is left alone.
 */
public final class CatalogCallback implements Callback {
    public final Object target;
    public final byte kind;

    public CatalogCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A non-2xx status yields null here, so for kinds 0 and 2 an error status takes the same
        // path as a missing body.
        Object body = response.isSuccessful() ? response.body() : null;
        switch (kind) {
            case 0: {
                CategoryListActivity activity = (CategoryListActivity) target;
                if (activity.isFinishing()) return;
                if (body == null) activity.showEmpty(activity.getString(R.string.err_unexpected));
                else activity.showCategories(((CategoryListResponse) body).data);
                return;
            }
            case 1: {
                SearchActivity activity = (SearchActivity) target;
                if (body != null) activity.showSuggestions(((SuggestResponse) body).data);
                return;
            }
            // Any kind other than 0 or 1 lands here, not only 2, and the target is then cast to
            // CustomerDetailsActivity.
            default: {
                CustomerDetailsActivity activity = (CustomerDetailsActivity) target;
                if (activity.isFinishing()) return;
                if (body != null) {
                    activity.onOrderPlaced((PlaceOrderResponse) body);
                    return;
                }
                // The server's own reason (such as a price out of range) is shown when it gives one.
                String message = null;
                // Reading or parsing the error body can throw on IO or malformed JSON; the
                // exception is swallowed and message stays null, so the generic text is shown.
                try {
                    if (response.errorBody() != null) {
                        PlaceOrderResponse error = ApiClient.GSON.fromJson(response.errorBody().string(), PlaceOrderResponse.class);
                        if (error != null) message = error.message;
                    }
                } catch (Exception ignored) {
                }
                // A blank server message also falls back: a 429 whose message is "  " trims to
                // empty and shows err_too_many, while a 500 with no body shows err_unexpected.
                activity.onOrderFailed(message != null && !message.trim().isEmpty() ? message
                        : activity.getString(response.code() == 429 ? R.string.err_too_many : R.string.err_unexpected));
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0: {
                CategoryListActivity activity = (CategoryListActivity) target;
                if (!activity.isFinishing()) activity.showEmpty(ProgressUtils.errorMessage(activity, t));
                return;
            }
            // A failed suggestion lookup calls nothing, so the screen keeps what it already
            // showed.
            case 1:
                return;
            default: {
                CustomerDetailsActivity activity = (CustomerDetailsActivity) target;
                if (!activity.isFinishing()) activity.onOrderFailed(ProgressUtils.errorMessage(activity, t));
            }
        }
    }
}
