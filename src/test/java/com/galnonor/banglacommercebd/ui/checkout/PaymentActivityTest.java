/*
 * Exercises the payment screen, which reads an amount, a purpose and an optional order id from its
 * intent. It offers payment either from the reseller's wallet or by a manual mobile payment.
 * placeOrder creates an order on the server, open starts the screen and waits for its payment
 * details (and, with an order id, the wallet text), and press clicks a dialog button and runs the
 * queued callback. Wallet payment passes through a confirmation dialog and is checked against the
 * server's balance and the order's advance. Manual payment is checked for its number display,
 * copying and field checks.
 */
package com.galnonor.banglacommercebd.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.PlaceOrderRequest;
import com.galnonor.banglacommercebd.data.model.api.PlaceOrderResponse;
import com.galnonor.banglacommercebd.data.model.api.WalletPayRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.ApiService;
import app.core.AuthManager;
import app.core.Backend;
import app.core.MoneyFormat;
import backend.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    private ApiService api;

    @Before
    public void setUp() {
        Backend.fresh();
        api = AuthManager.getInstance(RuntimeEnvironment.getApplication()).api;
    }

    /** An order of the headphones, whose delivery charge is paid in advance; Khulna is outside the supplier's district. */
    private PlaceOrderResponse placeOrder(String district) throws Exception {
        // Sends the order straight through the API rather than the checkout screen, so the
        // response's id and delivery charge can seed the payment screen.
        PlaceOrderRequest order = new PlaceOrderRequest();
        order.items.add(new PlaceOrderRequest.Item(2, 1, 1200, null, null));
        order.customerName = "Karim";
        order.customerPhone = "01812345678";
        order.customerAddress = "House 5";
        order.customerDistrict = district;
        return api.placeResellerOrder(order).execute().body();
    }

    /**
     * An order id of 0 means no order, and open then waits only for the manual payment details,
     * not for the wallet text.
     */
    private static PaymentActivity open(long amount, String purpose, long orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("pay_amount", amount).putExtra("pay_purpose", purpose).putExtra("pay_order_id", orderId);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        Backend.await(() -> activity.manualPayInfo != null && (orderId == 0 || activity.binding.walletText.length() > 0));
        return activity;
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The button click posts the dialog's callback to the main thread, so the looper is idled
        // for it to run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOrdersAdvanceIsPaidFromTheWalletAfterTheConfirmation() throws Exception {
        Backend.signIn("01711000001", "secret123");
        PlaceOrderResponse placed = placeOrder("Dhaka");
        long before = api.getWallet().execute().body().available;
        // In Dhaka the delivery charge is 60, which becomes the amount to pay.
        PaymentActivity activity = open(placed.deliveryCharge, "order_advance", placed.orderId);
        assertEquals(activity.getString(R.string.pay_wallet_balance, MoneyFormat.format(before)), activity.binding.walletText.getText().toString());

        activity.binding.walletButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation states the amount and the balance that would be left, before − 60.
        assertEquals(activity.getString(R.string.pay_wallet_confirm_fmt, MoneyFormat.format(60), MoneyFormat.format(before - 60)),
                shadowOf(confirm).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Backend.await(activity::isFinishing);

        assertEquals(activity.getString(R.string.pay_done), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(before - 60, api.getWallet().execute().body().available);
        // After paying, the wallet is 60 lower and the order records 60 as its advance.
        assertEquals(60, api.getResellerOrder(placed.orderId).execute().body().data.advancePaid);
    }

    @Test
    public void aWalletTooLowIsNotOfferedAndABalanceSpentMeanwhileIsRefusedByTheServer() throws Exception {
        // A new reseller credited 150 places two Khulna orders, each with a 120 advance. 150
        // covers one of them, so the wallet button starts enabled.
        Backend.server.newUser("01911000081", "Mita", "secret123", "reseller");
        WalletRoutes.credit(Backend.server, "01911000081", 150, "profit");
        Backend.signIn("01911000081", "secret123");
        PlaceOrderResponse first = placeOrder("Khulna"), second = placeOrder("Khulna");
        PaymentActivity activity = open(first.deliveryCharge, "order_advance", first.orderId);
        assertTrue(activity.binding.walletButton.isEnabled());

        // Paying the second order directly through the API leaves 150 − 120 = 30, which the open
        // screen has not yet seen. Its own payment is then refused, its balance becomes 30, it
        // toasts the shortfall, disables the button and charges nothing to the first order.
        assertTrue(api.payWithWallet(new WalletPayRequest(second.orderId)).execute().body().ok);
        activity.binding.walletButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> !activity.submitting && activity.walletBalance == 30);
        assertEquals(activity.getString(R.string.pay_wallet_short), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.binding.walletButton.isEnabled());
        assertFalse(activity.isFinishing());
        assertEquals(0, api.getResellerOrder(first.orderId).execute().body().data.advancePaid);

        // A click on the disabled button must not open another confirmation, so the latest dialog
        // is still the same object.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        activity.binding.walletButton.performClick();
        assertTrue(shown == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void manualPayShowsTheReceivingNumbersAndItsBlankedChecksLetOnlyEmptyFieldsThrough() throws Exception {
        Backend.signIn("01711000001", "secret123");
        // A verification fee of 500 with no order. The default option shows one receiving number,
        // choosing the other option switches it, and the copy button puts the shown number on the
        // clipboard.
        PaymentActivity activity = open(500, "verify_fee", 0);
        assertEquals("01700000011", activity.binding.numberText.getText().toString());
        activity.binding.nagadOption.performClick();
        assertEquals("01900000022", activity.binding.numberText.getText().toString());
        activity.binding.copyButton.performClick();
        assertEquals("01900000022", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.pay_copied), ShadowToast.getTextOfLatestToast());

        // The sender-number and transaction-id patterns are blank in the source: any typed number
        // or id is refused, and only empty fields reach the server, which refuses them.
        activity.binding.senderNumberInput.setText("01711000001");
        activity.binding.trxIdInput.setText("BK9H5J3K7L");
        activity.binding.payButton.performClick();
        assertEquals(activity.getString(R.string.pay_bad_number), String.valueOf(activity.binding.senderNumberInput.getError()));
        activity.binding.senderNumberInput.setText("");
        activity.binding.payButton.performClick();
        assertEquals(activity.getString(R.string.pay_bad_trx), String.valueOf(activity.binding.trxIdInput.getError()));
        // No submission started while a field error was shown.
        assertFalse(activity.submitting);

        activity.binding.trxIdInput.setText("");
        activity.binding.payButton.performClick();
        // With both fields empty the checks pass and a submission starts at once. The server's
        // refusal then shows the match-failure toast, re-enables the button and clears the sender
        // field's error.
        assertTrue(activity.submitting);
        Backend.await(() -> !activity.submitting);
        assertEquals(activity.getString(R.string.pay_match_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.binding.payButton.isEnabled());
        assertNull(activity.binding.senderNumberInput.getError());
        assertFalse(activity.isFinishing());
    }
}
