/*
 * Loads one supplier order by the "order_id" extra, shows it, and sends status changes for it.
 * onCreate stops early when no one is signed in; otherwise it wires the four buttons and calls
 * refresh, which fetches the order and hands the answer to SupplierOrderCallback kind 0. showOrder
 * keeps the order and chooses which buttons show from its status step. updateStatus sends one
 * action at a time behind actionInFlight, and askCancel collects a reason before anything is sent.
 */
package com.galnonor.banglacommercebd.ui.supplier;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.OrderStatus;
import com.galnonor.banglacommercebd.data.model.api.MessageResponse;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderListResponse;

import app.core.ApiClient;
import app.core.ApiService;
import app.core.BaseActivity;
import app.core.DialogClickListener;
import app.core.MoneyFormat;
import app.core.MultiCallback;
import app.core.OrderConfirmRunnable;
import app.core.OrderDetailBinding;
import app.core.ProgressUtils;
import app.core.SupplierOrderCallback;

import retrofit2.Call;

/**
 * One order to a supplier ("order_id"): confirm it (paying its escrow from the wallet, see
 * OrderConfirmRunnable), ship it, mark it delivered (MultiCallback kind 1 answers), or cancel it
 * with a reason (DialogClickListener kind 3).
 */
public class SupplierOrderDetailActivity extends BaseActivity {
    public OrderDetailBinding binding;
    public long orderId;
    public SupplierOrderListResponse.Order order;
    public boolean cancelling, actionInFlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_order_detail);
        // The layout is set by resource id, so the binding is made over the content view rather
        // than inflated.
        binding = OrderDetailBinding.bind(findViewById(android.R.id.content));
        // Returning here leaves orderId unread and the buttons unwired, so no request is sent.
        if (!ensureSignedIn()) return;
        // A missing extra reads as 0.
        orderId = getIntent().getLongExtra("order_id", 0);
        binding.confirmButton.setOnClickListener(v -> new OrderConfirmRunnable(this, (byte) 0).run());
        binding.shipButton.setOnClickListener(v -> new OrderConfirmRunnable(this, (byte) 1).run());
        binding.deliverButton.setOnClickListener(v -> new OrderConfirmRunnable(this, (byte) 2).run());
        binding.cancelButton.setOnClickListener(v -> askCancel());
        refresh();
    }

    public void refresh() {
        ApiClient.getInstance(this).getService().getSupplierOrder(orderId).enqueue(new SupplierOrderCallback(this, (byte) 0));
    }

    public void showOrder(SupplierOrderListResponse.Order order) {
        this.order = order;
        OrderStatus status = OrderStatus.parse(order.status);
        binding.contentView.setVisibility(View.VISIBLE);
        binding.orderNumberText.setText(getString(R.string.ot_order_fmt, order.orderNumber == null ? "—" : order.orderNumber));
        binding.statusText.setText(status.label);
        StringBuilder items = new StringBuilder();
        if (order.items != null) {
            for (OrderResponse.Item item : order.items) {
                // Null entries are skipped, so they add no blank line.
                if (item == null) continue;
                String variant = item.getVariantLabel();
                // A newline goes only before the second and later lines, so two items read as
                // "Shirt (M) × 2" then "Cap × 1", with no parentheses when the variant is empty.
                if (items.length() > 0) items.append('\n');
                items.append(item.productName).append(variant.isEmpty() ? "" : " (" + variant + ")").append(" × ").append(item.quantity);
            }
        }
        binding.itemsText.setText(items.toString());
        binding.customerText.setText(order.customerName + " · " + order.customerPhone);
        // The district follows after a comma only when it is present.
        binding.addressText.setText(order.customerAddress + (order.customerDistrict == null ? "" : ", " + order.customerDistrict));
        // The cash-on-delivery note is added on its own line only for COD orders.
        binding.amountsText.setText(getString(R.string.ot_amounts_fmt, MoneyFormat.format(order.productTotal),
                MoneyFormat.format(order.deliveryCharge), MoneyFormat.format(order.advancePaid), MoneyFormat.format(order.dueOnDelivery))
                + (order.isCod ? "\n" + getString(R.string.sod_cod) : ""));
        // A null reason hides the field as well as clearing its text.
        binding.cancelReasonText.setVisibility(order.cancelReason == null ? View.GONE : View.VISIBLE);
        binding.cancelReasonText.setText(order.cancelReason);
        // Pending: confirm or cancel; confirmed: ship or cancel; shipped: mark delivered.
        binding.confirmButton.setVisibility(status.step == 0 ? View.VISIBLE : View.GONE);
        binding.shipButton.setVisibility(status.step == 1 ? View.VISIBLE : View.GONE);
        binding.deliverButton.setVisibility(status.step == 2 ? View.VISIBLE : View.GONE);
        binding.cancelButton.setVisibility(status.step == 0 || status.step == 1 ? View.VISIBLE : View.GONE);
    }

    /** Sends "confirm", "ship" or "deliver"; one at a time. */
    public void updateStatus(String action) {
        // A tap while a request is pending sends nothing; nothing in this class clears the flag,
        // so the answer's handler must, or every later action is ignored.
        if (actionInFlight) return;
        actionInFlight = true;
        ProgressUtils.showProgress(this);
        ApiService api = ApiClient.getInstance(this).getService();
        // Any action other than "confirm" or "ship" marks the order delivered.
        Call<MessageResponse> call = "confirm".equals(action) ? api.confirmSupplierOrder(orderId)
                : "ship".equals(action) ? api.shipSupplierOrder(orderId) : api.markSupplierOrderDelivered(orderId);
        call.enqueue(new MultiCallback(this, (byte) 1));
    }

    /** Asks for the reason; "cancel order" sends it. */
    public void askCancel() {
        // The field is handed to DialogClickListener so the reason can be read when the positive
        // button is tapped.
        EditText reason = new EditText(this);
        reason.setHint(R.string.ot_cancel_reason_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.ot_cancel)
                .setView(reason)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.ot_cancel, new DialogClickListener(this, reason, (byte) 3))
                .show();
    }
}
