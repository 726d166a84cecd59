/*
 * Handles Retrofit answers for several screens, and kind picks both the screen type and the body
 * type. Each callback casts target to BaseActivity and hides progress. It stops if the activity is
 * finishing or destroyed, then runs that kind's success or failure path. On a failed call or a
 * missing body, every kind shows an error. Some kinds also undo screen state: kind 1 closes, kind
 * 2 resets its pager, kind 3 hides its progress view.
 */
package app.core;

import android.widget.Toast;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.AddressListResponse;
import com.galnonor.banglacommercebd.data.model.api.IncentiveActionResponse;
import com.galnonor.banglacommercebd.data.model.api.IncentiveResponse;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;
import com.galnonor.banglacommercebd.data.model.api.WithdrawalListResponse;
import com.galnonor.banglacommercebd.ui.account.AddressesActivity;
import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity;
import com.galnonor.banglacommercebd.ui.reseller.LeaderIncentiveActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawHistoryActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers for screens that load their own data; kind picks the screen: 0 the saved addresses,
 * 1 a tracked order, 2 a page (page) of withdrawals, 3 the leader incentive, 4 an incentive
 * apply or claim. Nothing is touched on a closing screen.
 */
public final class LoadCallback implements Callback {
    /**
     * Must be the activity subclass that matches kind, or the casts below throw
     * ClassCastException.
     */
    public final Object target;
    /**
     * Only kind 2 reads page; it tells showPage which page the body belongs to.
     */
    public final int page;
    public final byte kind;

    public LoadCallback(Object target, int page, byte kind) {
        this.target = target;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        BaseActivity activity = (BaseActivity) target;
        // Progress is hidden before the closing-screen check, so it is hidden even when the rest
        // is skipped.
        ProgressUtils.hideProgress(activity);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Object body = response.body();
        // A 2xx status with a null body counts as failure, like an error status.
        boolean ok = response.isSuccessful() && body != null;
        switch (kind) {
            case 0:
                // On success the addresses go to the screen as given, even if the list is null.
                if (ok) ((AddressesActivity) activity).showAddresses(((AddressListResponse) body).data);
                else activity.showError(AuthManager.parseError(response));
                return;
            case 1:
                // Without the order there is nothing to track, so the screen closes.
                if (ok && ((OrderResponse) body).data != null) {
                    ((OrderTrackActivity) activity).showOrder(((OrderResponse) body).data);
                } else {
                    // AuthManager.parseError builds the message from the error response.
                    activity.showError(AuthManager.parseError(response));
                    activity.finish();
                }
                return;
            case 2:
                WithdrawHistoryActivity history = (WithdrawHistoryActivity) activity;
                if (ok) {
                    // showPage gets the requested page number with the whole response.
                    history.showPage(page, (WithdrawalListResponse) body);
                } else {
                    // On failure showPage is not called, so the pager's loading flag is cleared
                    // here, then the views are updated.
                    history.pager.loading = false;
                    history.updateViews();
                    activity.showError(AuthManager.parseError(response));
                }
                return;
            // Kind 3 loads the leader incentive; its failure path hides the screen's own progress
            // view.
            case 3:
                if (ok) {
                    ((LeaderIncentiveActivity) activity).showIncentive((IncentiveResponse) body);
                } else {
                    ((LeaderIncentiveActivity) activity).progress.setVisibility(android.view.View.GONE);
                    // Shown after the progress view is hidden.
                    activity.showError(AuthManager.parseError(response));
                }
                return;
            // Kind 4 and any other unlisted kind come here and cast the body to
            // IncentiveActionResponse.
            default:
                // Applied or claimed: the campaigns load again to show the new state.
                IncentiveActionResponse result = ok ? (IncentiveActionResponse) body : null;
                // An HTTP success still fails here unless the body's ok flag is true.
                if (result != null && result.ok) {
                    Toast.makeText(activity, R.string.inc_done, Toast.LENGTH_SHORT).show();
                    ((LeaderIncentiveActivity) activity).load();
                } else {
                    // The server's reason is preferred. Without a body or a reason, the message
                    // comes from the raw response. For example, a 200 answer with ok false and
                    // reason "closed" shows "closed".
                    activity.showError(result != null && result.reason != null ? result.reason : AuthManager.parseError(response));
                }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        BaseActivity activity = (BaseActivity) target;
        ProgressUtils.hideProgress(activity);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (kind == 2) {
            ((WithdrawHistoryActivity) activity).pager.loading = false;
            ((WithdrawHistoryActivity) activity).updateViews();
        }
        // finish runs before showError, and the message is still shown after it.
        if (kind == 1) activity.finish();
        if (kind == 3) ((LeaderIncentiveActivity) activity).progress.setVisibility(android.view.View.GONE);
        activity.showError(ProgressUtils.errorMessage(activity, t));
    }
}
