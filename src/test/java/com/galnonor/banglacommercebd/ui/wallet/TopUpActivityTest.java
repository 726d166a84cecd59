/*
 * Robolectric tests of the wallet top-up screen, where a supplier reports a mobile-money transfer
 * and the server matches it against transfers recorded with PaymentRoutes.received. open() signs
 * in and waits for the pay form, and submit() fills the three fields and waits for the answer.
 * Balances are read through the app's own API client, so the tests check the real effect on the
 * wallet.
 */
package com.galnonor.banglacommercebd.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.galnonor.banglacommercebd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.ApiService;
import app.core.AuthManager;
import app.core.Backend;
import app.core.MoneyFormat;
import backend.PaymentRoutes;

@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest {
    private ApiService api;

    @Before
    public void setUp() {
        Backend.fresh();
        // The app's own API client, used to read the wallet balance straight from the server
        // rather than from the screen.
        api = AuthManager.getInstance(RuntimeEnvironment.getApplication()).api;
    }

    private static TopUpActivity open(String phone) throws Exception {
        Backend.signIn(phone, "secret123");
        TopUpActivity activity = Robolectric.buildActivity(TopUpActivity.class).setup().get();
        // The visible pay form is taken as the sign that the screen has loaded.
        Backend.await(() -> activity.binding.payForm.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Fills the form, sends it and waits for the server's answer. */
    private static void submit(TopUpActivity activity, String amount, String sender, String trx) {
        activity.binding.amountInput.setText(amount);
        activity.binding.senderInput.setText(sender);
        activity.binding.trxInput.setText(trx);
        activity.binding.submitButton.performClick();
        // Returns only once submitting is false again, so callers can assert on the toast or on
        // field errors.
        Backend.await(() -> !activity.submitting);
    }

    @Test
    public void aSupplierSendsByNagadAndTheMatchedTransferIsAddedToTheWallet() throws Exception {
        // Records an incoming Nagad transfer of 2000 with this id and sender, which the later
        // submit must match.
        PaymentRoutes.received(Backend.server, "nagad", "NG7Q3W8E1R", "01811000002", 2000);
        TopUpActivity activity = open("01811000002");
        long before = api.getWallet().execute().body().available;
        activity.binding.gatewayGroup.findViewWithTag("nagad").performClick();
        assertEquals(activity.getString(R.string.tu_send_to_fmt, activity.getString(R.string.pay_nagad), "01900000022"),
                activity.binding.numberText.getText().toString());
        // The third preset chip fills in 2000, the amount of the recorded transfer.
        activity.binding.presetGroup.getChildAt(2).performClick();
        assertEquals("2000", activity.binding.amountInput.getText().toString());

        // The id is typed in lower case and still matches NG7Q3W8E1R, so the wallet rises by
        // exactly 2000.
        submit(activity, "2000", "01811000002", "ng7q3w8e1r");
        assertEquals(activity.getString(R.string.tu_done, MoneyFormat.format(2000)), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 2000, api.getWallet().execute().body().available);
    }

    @Test
    public void theFormRefusesABadAmountSenderOrTransactionId() throws Exception {
        TopUpActivity activity = open("01811000002");
        // Each submit breaks one field: an empty amount, a 10-digit sender, then a 3-character id.
        submit(activity, "", "01811000002", "BK4T6Y2U9I");
        assertEquals(activity.getString(R.string.tu_bad_amount), String.valueOf(activity.binding.amountInput.getError()));
        submit(activity, "1500", "0181100000", "BK4T6Y2U9I");
        assertEquals(activity.getString(R.string.pay_bad_number), String.valueOf(activity.binding.senderInput.getError()));
        submit(activity, "1500", "01811000002", "BK4");
        assertEquals(activity.getString(R.string.pay_bad_trx), String.valueOf(activity.binding.trxInput.getError()));
        // No toast at all: each case stopped at its field error.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServersReasonForNotMatchingIsShownAndTheScreenStays() throws Exception {
        PaymentRoutes.received(Backend.server, "bkash", "BK4T6Y2U9I", "01811000002", 1500);
        TopUpActivity activity = open("01811000002");
        long before = api.getWallet().execute().body().available;
        // An unknown id, the right id with 1000 instead of 1500, and the wrong sender each get
        // their own message and leave the balance unchanged.
        submit(activity, "1500", "01811000002", "ZZ9999XX");
        assertEquals(activity.getString(R.string.pay_wait_sms), ShadowToast.getTextOfLatestToast());
        submit(activity, "1000", "01811000002", "BK4T6Y2U9I");
        assertEquals(activity.getString(R.string.pay_amount_mismatch, MoneyFormat.format(1000)), ShadowToast.getTextOfLatestToast());
        submit(activity, "1500", "01811000003", "BK4T6Y2U9I");
        assertEquals(activity.getString(R.string.pay_number_mismatch), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, api.getWallet().execute().body().available);

        // 01711000001 signs in as a reseller; the same valid transfer is refused because top-ups
        // are for suppliers.
        TopUpActivity reseller = open("01711000001");
        submit(reseller, "1500", "01711000001", "BK4T6Y2U9I");
        assertEquals(activity.getString(R.string.tu_supplier_only), ShadowToast.getTextOfLatestToast());
    }
}
