/*
 * Robolectric test of the withdrawal history screen, comparing its rows with pages fetched
 * directly through the API client. The test checks the first row's amount, scrolls until every
 * withdrawal is listed, then filters by the rejected status.
 */
package com.galnonor.banglacommercebd.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.WithdrawalListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ApiService;
import app.core.AuthManager;
import app.core.Backend;
import app.core.MoneyFormat;

@RunWith(RobolectricTestRunner.class)
public class WithdrawHistoryActivityTest {
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.signIn("01711000001", "secret123");
        api = AuthManager.getInstance(RuntimeEnvironment.getApplication()).api;
    }

    @Test
    public void showsTheWithdrawalsPageByPageAndByStatus() throws Exception {
        // Unfiltered page 1, fetched directly; its meta.total is the number of rows the screen
        // must reach.
        WithdrawalListResponse all = api.getWithdrawals(1, null).execute().body();
        WithdrawHistoryActivity activity = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();
        Backend.await(() -> activity.adapter.getItemCount() >= 10);
        // findViewById returns the first match inside the list, so this is the first row's amount.
        TextView firstAmount = ((ViewGroup) activity.binding.recyclerView).findViewById(R.id.wAmount);
        assertEquals(MoneyFormat.format(all.data.get(0).amount), firstAmount.getText().toString());

        ((ScrollView) ((ViewGroup) activity.binding.recyclerView).getChildAt(0)).scrollTo(0, 100_000);
        // Scrolling to the bottom loads further pages until every withdrawal is listed.
        Backend.await(() -> activity.adapter.getItemCount() == all.meta.total);

        activity.binding.root.findViewWithTag("rejected").performClick();
        // The server's total of rejected withdrawals, which the filtered list must show in full.
        int rejected = api.getWithdrawals(1, "rejected").execute().body().meta.total;
        Backend.await(() -> activity.adapter.getItemCount() == rejected);
        assertTrue(activity.adapter.items.stream().allMatch(w -> "rejected".equals(w.status)));
        assertEquals(activity.getString(R.string.wd_status_rejected),
                ((TextView) ((ViewGroup) activity.binding.recyclerView).findViewById(R.id.wStatus)).getText().toString());
    }
}
