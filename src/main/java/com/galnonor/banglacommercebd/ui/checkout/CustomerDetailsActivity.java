/*
 * Collects the customer's details for the cart's order, shows what the customer pays, and places
 * the order. refreshTotals runs on create and whenever the district changes, because delivery
 * depends on it. placeOrder checks the fields in order, builds the request from the current cart,
 * and blocks further taps until the server answers. On success the cart is emptied and RESULT_OK
 * closes the cart screen behind; an order that needs an advance opens PaymentActivity first. On
 * failure the same request object is kept for a retry.
 */
package com.galnonor.banglacommercebd.ui.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.data.model.CustomerInfo;
import com.galnonor.banglacommercebd.data.model.api.Address;
import com.galnonor.banglacommercebd.data.model.api.PlaceOrderRequest;
import com.galnonor.banglacommercebd.data.model.api.PlaceOrderResponse;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.CartStore;
import app.core.CatalogCallback;
import app.core.CustomerDetailsBinding;
import app.core.MoneyFormat;
import app.core.ProgressUtils;
import app.core.SecureStore;

/**
 * The customer's name, phone and address for the cart's order (a saved address can fill them,
 * SecureStore's address branch), the totals, and placing the order. An order that needs an
 * advance goes on to the payment screen.
 */
public class CustomerDetailsActivity extends BaseActivity implements TextWatcher {
    public CustomerDetailsBinding binding;
    /**
     * The addresses that pickAddress offers in its dialog.
     */
    public final ArrayList<Address> savedAddresses = new ArrayList<>();
    /** Kept after a failed attempt, so a retry sends the same idempotency key. */
    public PlaceOrderRequest order;
    /**
     * True from sending the order until the answer arrives; placeOrder ignores taps while it is
     * set.
     */
    public boolean placing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CustomerDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        binding.backButton.setOnClickListener(v -> finish());
        binding.savedAddressesRow.setOnClickListener(v -> pickAddress());
        binding.placeOrderButton.setOnClickListener(v -> placeOrder());
        // Only the district field is watched, since it is the only input the delivery estimate
        // reads.
        binding.districtInput.addTextChangedListener(this);
        refreshTotals();
        ApiClient.getInstance(this).getService().getAddresses().enqueue(new SecureStore(this, (byte) 0));
    }

    public void applyAddress(Address address) {
        binding.nameInput.setText(address.name);
        binding.phoneInput.setText(address.phone);
        binding.addressInput.setText(address.address);
        binding.thanaInput.setText(address.thana);
        // The district is set last, and this fires the watcher, so the totals follow the picked
        // address.
        binding.districtInput.setText(address.district);
    }

    public void pickAddress() {
        // Each label is the display name, then the full address on a second line; with no saved
        // addresses the dialog lists nothing.
        String[] labels = new String[savedAddresses.size()];
        for (int i = 0; i < labels.length; i++) {
            Address address = savedAddresses.get(i);
            labels[i] = address.getDisplayName() + "\n" + address.getFullAddress();
        }
        new AlertDialog.Builder(this).setTitle(R.string.cd_saved_addresses)
                .setItems(labels, (dialog, which) -> applyAddress(savedAddresses.get(which))).show();
    }

    /**
     * What the customer pays for the pieces, and the delivery estimate for the district typed:
     * one charge per supplier, the highest of its lines. The server's figures decide.
     */
    public void refreshTotals() {
        // The district is read untrimmed, exactly as typed.
        String district = binding.districtInput.getText().toString();
        long subtotal = 0;
        HashMap<Integer, Long> delivery = new HashMap<>();
        for (CartItem item : CartStore.items) {
            subtotal += item.lineTotal();
            Long charge = delivery.get(item.product.supplierId);
            // Keeps the highest charge per supplier. Lines of supplier 3 charging 60 and 120, plus
            // a line of supplier 8 charging 60, give 120 + 60 = 180 in delivery.
            delivery.put(item.product.supplierId, Math.max(charge == null ? 0 : charge, item.deliveryChargeFor(district)));
        }
        long deliveryTotal = 0;
        for (long charge : delivery.values()) deliveryTotal += charge;
        binding.subtotalText.setText(MoneyFormat.format(subtotal));
        binding.deliveryText.setText(MoneyFormat.format(deliveryTotal));
        binding.totalText.setText(MoneyFormat.format(subtotal + deliveryTotal));
    }

    private static String text(EditText input) {
        return input.getText().toString().trim();
    }

    /**
     * Marks the field and moves focus to it on failure; the callers chain it with || so only the
     * first failing field is marked.
     */
    private boolean require(boolean ok, EditText input, int message) {
        if (ok) return true;
        input.setError(getString(message));
        input.requestFocus();
        return false;
    }

    public void placeOrder() {
        if (placing || CartStore.items.isEmpty()) return;
        CustomerInfo customer = new CustomerInfo(text(binding.nameInput), text(binding.phoneInput), text(binding.addressInput),
                text(binding.thanaInput), text(binding.districtInput), false, null);
        // Name, phone, address and district are required; thana and division are optional.
        if (!require(!customer.name.isEmpty(), binding.nameInput, R.string.cd_need_name)
                || !require(customer.phone.matches(CustomerInfo.BD_PHONE), binding.phoneInput, R.string.pay_bad_number)
                || !require(!customer.address.isEmpty(), binding.addressInput, R.string.cd_need_address)
                || !require(!customer.district.isEmpty(), binding.districtInput, R.string.cd_need_district)) return;
        // An existing request is reused so a retry keeps its key; only its contents are rebuilt
        // from the cart and fields below.
        if (order == null) order = new PlaceOrderRequest();
        // Items are cleared first so a retry doesn't add the cart's lines a second time.
        order.items.clear();
        for (CartItem item : CartStore.items) {
            order.items.add(new PlaceOrderRequest.Item(item.product.id, item.qty, item.getSellPrice(), item.color, item.size));
        }
        order.customerName = customer.name;
        order.customerPhone = customer.phone;
        // Thana is appended to the address when given: "House 4, Road 2" with thana "Mirpur"
        // becomes "House 4, Road 2, Mirpur".
        order.customerAddress = customer.thana.isEmpty() ? customer.address : customer.address + ", " + customer.thana;
        order.customerDistrict = customer.district;
        String division = text(binding.divisionInput);
        // An empty division is sent as null rather than an empty string.
        order.customerDivision = division.isEmpty() ? null : division;
        placing = true;
        binding.placeOrderButton.setEnabled(false);
        ProgressUtils.showProgress(this);
        ApiClient.getInstance(this).getService().placeResellerOrder(order).enqueue(new CatalogCallback(this, (byte) 2));
    }

    /** The cart is emptied; an order that needs an advance is paid next. */
    public void onOrderPlaced(PlaceOrderResponse placed) {
        ProgressUtils.hideProgress(this);
        placing = false;
        // Dropping the request makes the next order start a fresh one with a new key.
        order = null;
        CartStore.items.clear();
        // The cleared cart is saved so the emptied state persists.
        CartStore.save();
        // A null needsPayment counts as no payment needed.
        if (Boolean.TRUE.equals(placed.needsPayment)) {
            // The amount is advancePaid when it is above zero, otherwise the delivery charge: with
            // advancePaid 0 and delivery charge 120, 120 is asked.
            startActivity(new Intent(this, PaymentActivity.class)
                    .putExtra("pay_amount", placed.advancePaid > 0 ? placed.advancePaid : placed.deliveryCharge)
                    .putExtra("pay_purpose", "order_advance")
                    .putExtra("pay_order_id", placed.orderId));
        } else {
            showMessage(getString(R.string.cd_order_placed, placed.orderNumber == null ? "" : placed.orderNumber));
        }
        // RESULT_OK is what makes CartActivity close as well.
        setResult(RESULT_OK);
        finish();
    }

    public void onOrderFailed(String message) {
        ProgressUtils.hideProgress(this);
        placing = false;
        // The button is re-enabled only on failure; success finishes the screen instead.
        binding.placeOrderButton.setEnabled(true);
        showError(message);
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshTotals();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
