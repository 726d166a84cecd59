/*
 * Loads one reseller order by id and renders it. showOrder fills the texts, rebuilds the status
 * timeline from the order's timestamps and decides whether cancelling is offered. The cancel
 * button opens askCancel's dialog, whose confirm button passes the reason field to
 * DialogClickListener kind 1. The load's answer goes to LoadCallback. Without a signed-in user,
 * nothing is wired or requested.
 */
package com.galnonor.banglacommercebd.ui.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.OrderStatus;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.DialogClickListener;
import app.core.LoadCallback;
import app.core.MoneyFormat;
import app.core.OrderDetailBinding;
import app.core.UrlHelper;

/**
 * One reseller order ("order_id"): its items, customer, amounts and how far it has come. While
 * it is not yet shipped it can be cancelled with a reason (DialogClickListener kind 1).
 */
public class OrderTrackActivity extends BaseActivity {
    public OrderDetailBinding binding;
    public long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_track);
        binding = OrderDetailBinding.bind(findViewById(android.R.id.content));
        if (!ensureSignedIn()) return;
        // A missing extra leaves the id at 0, and that 0 is still sent as is.
        orderId = getIntent().getLongExtra("order_id", 0);
        binding.cancelButton.setOnClickListener(v -> askCancel());
        ApiClient.getInstance(this).getService().getResellerOrder(orderId).enqueue(new LoadCallback(this, 1, (byte) 1));
    }

    public void showOrder(OrderResponse.Order order) {
        OrderStatus status = OrderStatus.parse(order.status);
        binding.contentView.setVisibility(View.VISIBLE);
        // A null order number shows as a dash instead of the word null.
        binding.orderNumberText.setText(getString(R.string.ot_order_fmt, order.orderNumber == null ? "—" : order.orderNumber));
        binding.statusText.setText(status.label);
        StringBuilder items = new StringBuilder();
        if (order.items != null) {
            for (OrderResponse.Item item : order.items) {
                // Null entries are skipped, and a newline goes only between items, never before
                // the first.
                if (item == null) continue;
                String variant = item.getVariantLabel();
                if (items.length() > 0) items.append('\n');
                items.append(item.productName).append(variant.isEmpty() ? "" : " (" + variant + ")")
                        .append(" × ").append(item.quantity).append(" — ").append(MoneyFormat.format(item.lineTotal));
            }
        }
        // When no usable item exists, the display title fills the line instead.
        binding.itemsText.setText(items.length() > 0 ? items.toString() : order.getDisplayTitle());
        binding.customerText.setText(order.customerName + " · " + order.customerPhone);
        // The district is appended only when it is known.
        binding.addressText.setText(order.customerAddress + (order.customerDistrict == null ? "" : ", " + order.customerDistrict));
        binding.amountsText.setText(getString(R.string.ot_amounts_fmt, MoneyFormat.format(order.productTotal),
                MoneyFormat.format(order.deliveryCharge), MoneyFormat.format(order.advancePaid), MoneyFormat.format(order.dueOnDelivery))
                + "\n" + getString(R.string.ot_profit_fmt, MoneyFormat.format(order.resellerProfit)));
        binding.cancelReasonText.setVisibility(order.cancelReason == null ? View.GONE : View.VISIBLE);
        binding.cancelReasonText.setText(order.cancelReason);
        // Clearing first stops a second call from stacking another timeline under the first.
        binding.timelineBox.removeAllViews();
        // The array is indexed by each stage's step, so the four stages below need steps 0 to 3 in
        // this order.
        String[] times = {order.createdAt, order.confirmedAt, order.shippedAt, order.deliveredAt};
        for (OrderStatus step : new OrderStatus[]{OrderStatus.PENDING, OrderStatus.PROCESSING, OrderStatus.SHIPPING, OrderStatus.DELIVERED}) {
            // Steps before the current one are done, the current one is in progress; an order that
            // left the pipeline (cancelled, returned) shows only the steps it passed.
            if (status.step < 0 && times[step.step] == null) continue;
            // For a processing order (step 1), pending shows as done, processing as now, and
            // shipping and delivered as to come. A cancelled order marks every stage it shows as
            // done.
            int state = status.step < 0 || step.step < status.step ? 0 : step.step == status.step ? 1 : 2;
            addStep(state, step.label, times[step.step] == null ? "" : UrlHelper.formatDateTime(times[step.step]));
        }
        // An order that has left the pipeline ends with a stopped row carrying its own status
        // label.
        if (status.step < 0) addStep(3, status.label, "");
        // Only an order not yet shipped can still be cancelled.
        binding.cancelButton.setVisibility(status.step == 0 || status.step == 1 ? View.VISIBLE : View.GONE);
    }

    /** @param state 0 done, 1 now, 2 to come, 3 stopped */
    private void addStep(int state, String title, String detail) {
        // The row is inflated against the timeline to get its layout parameters but is not
        // attached until the end.
        View row = getLayoutInflater().inflate(R.layout.item_verify_step, binding.timelineBox, false);
        ImageView dot = row.findViewById(R.id.vsDot);
        dot.setBackgroundResource(state == 0 ? R.drawable.bg_step_done : state == 1 ? R.drawable.bg_step_now
                : state == 3 ? R.drawable.bg_step_stopped : R.drawable.bg_step_todo);
        // Only done gets a tick and only stopped gets a cross; now and to come both show a clock.
        dot.setImageResource(state == 0 ? R.drawable.ic_check : state == 3 ? R.drawable.ic_close : R.drawable.ic_clock);
        ((TextView) row.findViewById(R.id.vsTitle)).setText(title);
        TextView detailView = row.findViewById(R.id.vsDetail);
        detailView.setText(detail);
        // An empty detail, as for a stage without a timestamp, hides the line.
        detailView.setVisibility(detail.isEmpty() ? View.GONE : View.VISIBLE);
        binding.timelineBox.addView(row);
    }

    /** Asks for the reason; "cancel order" sends it (TaskDispatcher2 kind 19 answers). */
    public void askCancel() {
        EditText reason = new EditText(this);
        reason.setHint(R.string.ot_cancel_reason_hint);
        // The negative button has no listener, so it only closes the dialog. The confirm button is
        // given the EditText itself, so it can read the reason from it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.ot_cancel)
                .setView(reason)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.ot_cancel, new DialogClickListener(this, reason, (byte) 1))
                .show();
    }
}
