/*
 * Exercises the order tracking screen for one order, which setUp places on a cleared order store.
 * The tests cover the status, item and timeline display and cancellation through a reason dialog.
 * cancelWithReason performs the steps in the order the screen needs them: tap cancel, fill the
 * dialog's EditText, confirm, then idle the main looper so the posted work runs. Each test then
 * compares the server's stored order, the wallet balances and the latest toast. The cases are a
 * plain cancel, a refunded cancel after wallet payment and supplier confirmation, a blank reason,
 * and statuses the server will not cancel.
 */
package com.galnonor.banglacommercebd.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galnonor.banglacommercebd.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.Backend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTrackActivityTest {
    private BackendServer server;
    private long orderId;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        // Clearing the store makes the order placed below sit at index 0, which the tests read
        // back with orders.get(0).
        server.orders.orders.clear();
        Backend.signIn("01711000001", "secret123");
        orderId = Backend.placeOrder(1, 2, 600);
    }

    private OrderTrackActivity open() {
        // The id is put as a long under "order_id", the same key and type the server-side JSON is
        // checked against later.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTrackActivity.class).putExtra("order_id", orderId);
        OrderTrackActivity activity = Robolectric.buildActivity(OrderTrackActivity.class, intent).setup().get();
        // The content view turning visible marks the order as loaded; asserting earlier would read
        // empty fields.
        Backend.await(() -> activity.binding.contentView.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void cancelWithReason(OrderTrackActivity activity, String reason) {
        activity.binding.cancelButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is cast straight to EditText, so the cancel dialog's view must
        // be the field itself.
        EditText field = (EditText) shadowOf(dialog).getView();
        field.setText(reason);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the confirm click's posted work on the main looper before callers poll or
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trackingShowsTheOrderAndCancelsItWithAReason() {
        OrderTrackActivity activity = open();
        // The screen shows a localised status while the server stores English codes such as
        // "pending" and "cancelled".
        assertEquals("পেন্ডিং", activity.binding.statusText.getText().toString());
        assertTrue(activity.binding.itemsText.getText().toString().contains("সুতির শার্ট"));
        cancelWithReason(activity, "Customer changed mind");
        // The activity finishing is the signal that the cancel request succeeded.
        Backend.await(activity::isFinishing);
        JsonObject order = server.orders.orders.get(0);
        assertEquals("cancelled", order.get("status").getAsString());
        assertEquals("Customer changed mind", order.get("cancel_reason").getAsString());
        assertEquals(activity.getString(R.string.sod_cancelled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTimelineShowsTheTimeTheServerStampedTheOrderWith() {
        String placedAt = server.orders.orders.get(0).get("created_at").getAsString(); // e.g. 2026-12-16T19:12:12.505660323Z
        OrderTrackActivity activity = open();
        // The expected text formats the server's stamp with this pattern in Locale.US and the
        // JVM's default zone, so the test passes only when the screen renders the instant the same
        // way.
        assertEquals(new java.text.SimpleDateFormat("d MMM yyyy, h:mm a", java.util.Locale.US).format(java.util.Date.from(java.time.Instant.parse(placedAt))),
                Backend.<android.widget.TextView>nth(activity.binding.timelineBox, R.id.vsDetail, 0).getText().toString());
    }

    @Test
    public void cancellingAPaidConfirmedOrderRefundsTheAdvanceAndTheSuppliersEscrow() throws Exception {
        orderId = Backend.placeOrder(2, 1, 1200); // its advance is the delivery charge, 60
        // A balance of 100 covers the 60 advance paid from the wallet below, leaving the 40
        // asserted after the supplier confirms.
        Backend.walletBalance("01711000001", 100);
        assertTrue(app.core.ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService()
                .payWithWallet(new com.galnonor.banglacommercebd.data.model.api.WalletPayRequest(orderId)).execute().body().ok);
        Backend.walletBalance("01811000002", 1000);
        // The supplier logs in through the API directly to obtain its own access token, which the
        // confirm endpoint is called with.
        String supplier = app.core.AuthManager.getInstance(RuntimeEnvironment.getApplication()).api
                .login(new com.galnonor.banglacommercebd.data.model.api.LoginRequest("01811000002", "secret123", "other")).execute().body().accessToken;
        assertEquals(200, Backend.call("PUT", "v1/supplier/orders/" + orderId + "/confirm", supplier, "{}"));
        assertEquals(40, server.wallet.balance("01711000001")[0]);
        // Confirming takes an amount from the supplier's wallet of 1000; the cancel below must
        // return it in full.
        assertTrue(server.wallet.balance("01811000002")[0] < 1000);

        OrderTrackActivity activity = open();
        cancelWithReason(activity, "Customer changed mind");
        Backend.await(activity::isFinishing);
        // The refund toast shows the 60 advance through MoneyFormat. The customer is back to 100
        // (40 + 60), advance_paid is reset to 0, and the supplier is back to 1000.
        assertEquals(activity.getString(R.string.sod_cancelled_refund_fmt, app.core.MoneyFormat.format(60)), ShadowToast.getTextOfLatestToast());
        assertEquals(100, server.wallet.balance("01711000001")[0]);
        assertEquals(0, server.orders.orders.get(0).get("advance_paid").getAsLong());
        assertEquals(1000, server.wallet.balance("01811000002")[0]);
    }

    @Test
    public void anEmptyReasonIsRefusedAndTheOrderStays() {
        OrderTrackActivity activity = open();
        // A reason of only spaces is refused like an empty one: the need-reason toast shows and
        // the order stays pending.
        cancelWithReason(activity, "  ");
        assertEquals(activity.getString(R.string.sod_cancel_need_reason), ShadowToast.getTextOfLatestToast());
        assertEquals("pending", server.orders.orders.get(0).get("status").getAsString());
    }

    @Test
    public void aShippedOrderOffersNoCancelAndTheServerRefusesIt() {
        // Editing the stored JSON before opening makes the screen load a shipping order, for which
        // it hides the cancel button.
        server.orders.orders.get(0).addProperty("status", "shipping");
        OrderTrackActivity activity = open();
        assertEquals(View.GONE, activity.binding.cancelButton.getVisibility());

        // Switching to delivered and forcing the button visible sends a cancel the server refuses.
        // The screen shows the generic error toast, the order keeps its status and the button is
        // enabled again.
        server.orders.orders.get(0).addProperty("status", "delivered");
        activity.binding.cancelButton.setVisibility(View.VISIBLE);
        cancelWithReason(activity, "late");
        Backend.await(() -> activity.getString(R.string.err_unexpected).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("delivered", server.orders.orders.get(0).get("status").getAsString());
        assertTrue(activity.binding.cancelButton.isEnabled());
    }
}
