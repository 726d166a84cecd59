/*
 * Robolectric test of the wallet history screen for a signed-in account. The screen's balance,
 * count and rows are compared with the same pages fetched directly through the API client. The
 * test scrolls to load a second page, then switches to the debit filter.
 */
package com.galnonor.banglacommercebd.ui.wallet;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.WalletHistoryResponse;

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
public class WalletHistoryActivityTest {
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.signIn("01711000001", "secret123");
        api = AuthManager.getInstance(RuntimeEnvironment.getApplication()).api;
    }

    @Test
    public void showsTheBalanceAndTheEntriesPageByPageAndByFilter() throws Exception {
        // Unfiltered page 1, fetched directly as the reference the screen must match.
        WalletHistoryResponse all = api.getWalletHistory(null, 1).execute().body();
        WalletHistoryActivity activity = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
        Backend.await(() -> activity.adapter.getItemCount() >= 10);
        assertEquals(MoneyFormat.format(all.balance.available), ((TextView) activity.findViewById(R.id.availableText)).getText().toString());
        assertEquals(String.valueOf(all.summary.txnCount), ((TextView) activity.findViewById(R.id.txnCountText)).getText().toString());

        // The list's first child is a ScrollView here; scrolling it far past the end makes the
        // screen fetch page 2, so 20 or more items appear.
        ScrollView scroller = (ScrollView) ((ViewGroup) activity.binding.recyclerView).getChildAt(0);
        scroller.scrollTo(0, 100_000);
        Backend.await(() -> activity.adapter.getItemCount() >= 20);
        // Page 2 is appended: the first row is still the first entry of page 1.
        assertEquals(all.data.get(0).id, activity.adapter.items.get(0).id);

        activity.findViewById(android.R.id.content).findViewWithTag("debit").performClick();
        WalletHistoryResponse debits = api.getWalletHistory("debit", 1).execute().body();
        // Waits until the old rows are replaced: the list must be non-empty and hold only debits.
        Backend.await(() -> !activity.adapter.items.isEmpty() && activity.adapter.items.stream().allMatch(e -> "debit".equals(e.type)));
        assertEquals(debits.data.get(0).id, activity.adapter.items.get(0).id);
        assertEquals(String.valueOf(debits.summary.txnCount), ((TextView) activity.findViewById(R.id.txnCountText)).getText().toString());
    }
}
