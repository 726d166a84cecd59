/*
 * Walks a supplier through an order placed by a reseller. Confirming pays the escrow from the
 * supplier's wallet, after which the order can be shipped and delivered; a wallet too short to pay
 * offers top-up or cancel; cancelling needs a reason and refunds escrow already paid; and a step
 * the server no longer allows is refused. setUp places the order as the reseller, then signs in as
 * the supplier, so each test starts with one pending order. Balances are set per test and read
 * back from server.wallet, while order state is read from server.orders and from activity.order,
 * always awaited because every action reaches the server asynchronously.
 */
package com.galnonor.banglacommercebd.ui.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.wallet.TopUpActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.Backend;
import app.core.MoneyFormat;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SupplierOrderDetailActivityTest {
    private BackendServer server;
    private JsonObject karim;
    private long orderId;

    /** The reseller orders two shirts at 600 (profit 200; the platform's commission 2 x 100): 400 in escrow. */
    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        // Clearing the orders makes the new order the only one, so status() can read index 0.
        server.orders.orders.clear();
        Backend.signIn("01711000001", "secret123");
        orderId = Backend.placeOrder(1, 2, 600);
        // The order placed before this second fresh() stays on the server for the supplier to act
        // on.
        Backend.fresh();
        Backend.signIn("01811000002", "secret123");
        karim = server.users.get("01811000002");
    }

    private SupplierOrderDetailActivity open() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SupplierOrderDetailActivity.class)
                .putExtra("order_id", orderId);
        SupplierOrderDetailActivity activity = Robolectric.buildActivity(SupplierOrderDetailActivity.class, intent).setup().get();
        // The screen fills order only after its load returns.
        Backend.await(() -> activity.order != null);
        return activity;
    }

    private static void awaitToast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String status() {
        return server.orders.orders.get(0).get("status").getAsString();
    }

    @Test
    public void theSupplierConfirmsPayingTheEscrowFromTheWalletThenShipsAndDelivers() {
        // Starting from 1000, paying the 400 escrow leaves 600, as checked after confirming.
        Backend.walletBalance("01811000002", 1000);
        SupplierOrderDetailActivity activity = open();
        assertEquals(activity.getString(R.string.ot_order_fmt, "BC-" + orderId), activity.binding.orderNumberText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.confirmButton.getVisibility());

        activity.binding.confirmButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sod_confirm_title), ((TextView) dialog.findViewById(R.id.wlTitle)).getText().toString());
        assertEquals(MoneyFormat.format(200), ((TextView) dialog.findViewById(R.id.wlProfit)).getText().toString());
        assertEquals(MoneyFormat.format(200), ((TextView) dialog.findViewById(R.id.wlCommission)).getText().toString());
        // Total is profit 200 plus commission 200.
        assertEquals(MoneyFormat.format(400), ((TextView) dialog.findViewById(R.id.wlTotal)).getText().toString());
        dialog.findViewById(R.id.wlConfirm).performClick();
        awaitToast(activity.getString(R.string.sod_done));
        // The ship button appears only once the screen has reloaded the order as processing.
        Backend.await(() -> activity.binding.shipButton.getVisibility() == View.VISIBLE);
        assertEquals("processing", status());
        assertEquals(600, server.wallet.balance("01811000002")[0]);

        activity.binding.shipButton.performClick();
        Backend.await(() -> activity.binding.deliverButton.getVisibility() == View.VISIBLE);
        // Each button moves the order one step: processing, then shipping, then delivered.
        assertEquals("shipping", status());
        activity.binding.deliverButton.performClick();
        Backend.await(() -> "delivered".equals(activity.order.status));
        assertEquals("delivered", status());
        // Cancelling is no longer offered once the order is delivered.
        assertEquals(View.GONE, activity.binding.cancelButton.getVisibility());
    }

    @Test
    public void aShortWalletOffersTopUpOrCancelAndTheCancelNeedsAReason() {
        // 100 is below the 400 escrow, so the dialog shows its shortfall title, the balance of 100
        // and the missing 300 (400 − 100), and hides the confirm button.
        Backend.walletBalance("01811000002", 100);
        SupplierOrderDetailActivity activity = open();
        activity.binding.confirmButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sod_short_title), ((TextView) dialog.findViewById(R.id.wlTitle)).getText().toString());
        assertEquals(activity.getString(R.string.wl_shortfall, MoneyFormat.format(100), MoneyFormat.format(300)),
                ((TextView) dialog.findViewById(R.id.wlShortfall)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.wlConfirm).getVisibility());
        dialog.findViewById(R.id.wlTopup).performClick();
        assertEquals(TopUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.binding.confirmButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wlCancelOrder).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the cancel with no reason typed is refused, and the order stays pending.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast(activity.getString(R.string.sod_cancel_need_reason));
        assertEquals("pending", status());

        activity.binding.cancelButton.performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(again).getView()).setText("Out of stock");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast(activity.getString(R.string.sod_cancelled));
        Backend.await(() -> "cancelled".equals(activity.order.status));
        assertEquals("Out of stock", server.orders.orders.get(0).get("cancel_reason").getAsString());
        assertEquals("Out of stock", activity.binding.cancelReasonText.getText().toString());
    }

    @Test
    public void cancellingAConfirmedOrderRefundsItsEscrowAndAStaleStepIsRefused() {
        // A balance exactly equal to the 400 escrow is enough to confirm, and it leaves 0.
        Backend.walletBalance("01811000002", 400);
        SupplierOrderDetailActivity activity = open();
        activity.binding.confirmButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wlConfirm).performClick();
        Backend.await(() -> activity.binding.shipButton.getVisibility() == View.VISIBLE);
        assertEquals(0, server.wallet.balance("01811000002")[0]);

        activity.binding.cancelButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Customer unreachable");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refund toast names the 400 returned, and the wallet is back to 400.
        awaitToast(activity.getString(R.string.sod_cancelled_refund_fmt, MoneyFormat.format(400)));
        assertEquals(400, server.wallet.balance("01811000002")[0]);

        // The screen still offers shipping while the server already cancelled: the step is refused.
        Backend.await(() -> "cancelled".equals(activity.order.status));
        // Setting the loaded order back to processing makes the screen send a ship request that
        // the server, holding it as cancelled, must reject.
        activity.order.status = "processing";
        activity.binding.shipButton.performClick();
        awaitToast(activity.getString(R.string.sod_fail_state));
        // The server's status is unchanged after the refused step.
        assertTrue("cancelled".equals(status()));
    }
}
