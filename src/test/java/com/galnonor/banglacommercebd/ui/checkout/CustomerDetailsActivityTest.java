/*
 * Drives the checkout form that collects the customer's name, phone, address and district and
 * places a reseller order through the signed-in API. setUp signs in and keeps the ApiService the
 * app itself uses, so orders placed by the activity can be read back from the server. The cart is
 * filled through the shared CartStore before the activity opens, because the screen works out
 * delivery and total from it on start. The tests cover the advance-payment hand-off, field checks,
 * cash on delivery outside the supplier's district, a server refusal and prefilling from saved
 * addresses.
 */
package com.galnonor.banglacommercebd.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.data.model.api.AddressRequest;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.ApiService;
import app.core.AuthManager;
import app.core.Backend;
import app.core.CartStore;
import app.core.MoneyFormat;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsActivityTest {
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.signIn("01711000001", "secret123");
        api = AuthManager.getInstance(RuntimeEnvironment.getApplication()).api;
    }

    /**
     * Runs the activity through its whole start-up lifecycle so its binding is ready for fill.
     */
    private static CustomerDetailsActivity open() {
        return Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();
    }

    /**
     * Sets all four fields at once, so each validation step below overwrites every field and
     * leaves exactly one of them wrong.
     */
    private static void fill(CustomerDetailsActivity activity, String name, String phone, String address, String district) {
        activity.binding.nameInput.setText(name);
        activity.binding.phoneInput.setText(phone);
        activity.binding.addressInput.setText(address);
        activity.binding.districtInput.setText(district);
    }

    @Test
    public void anOrderNeedingAnAdvanceIsPlacedAndGoesOnToPayTheDeliveryCharge() throws Exception {
        // Product 2 at 1200 going to Dhaka shows a 60 delivery charge and a 1260 total. That order
        // needs the 60 paid in advance, so the activity starts PaymentActivity with that amount,
        // returns RESULT_OK and empties the cart.
        CartStore.items.add(new CartItem(Backend.product(2), 1, 1200, "", ""));
        CustomerDetailsActivity activity = open();
        fill(activity, "Karim", "01812345678", "House 5, Road 2", "Dhaka");
        assertEquals(MoneyFormat.format(60), activity.binding.deliveryText.getText().toString());
        assertEquals(MoneyFormat.format(1260), activity.binding.totalText.getText().toString());
        activity.binding.placeOrderButton.performClick();
        Backend.await(activity::isFinishing);

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(60, pay.getLongExtra("pay_amount", 0));
        assertEquals("order_advance", pay.getStringExtra("pay_purpose"));
        // The order id handed to the payment screen must be the order just placed, so its charges
        // are read back from the server through that id.
        OrderResponse.Order order = api.getResellerOrder(pay.getLongExtra("pay_order_id", 0)).execute().body().data;
        assertEquals(60, order.deliveryCharge);
        assertEquals(1260, order.dueOnDelivery);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(CartStore.items.isEmpty());
    }

    @Test
    public void eachMissingOrWrongFieldIsMarkedAndNothingIsSent() throws Exception {
        CartStore.items.add(new CartItem(Backend.product(1), 1, 600, "M", "সাদা"));
        // Comparing the reseller's order count before and after shows that no order reached the
        // server while a field was invalid.
        int before = api.getResellerOrders(1, null).execute().body().meta.total;
        CustomerDetailsActivity activity = open();
        // A name made only of a space still counts as missing.
        fill(activity, " ", "01812345678", "Road 2", "Dhaka");
        activity.binding.placeOrderButton.performClick();
        assertEquals(activity.getString(R.string.cd_need_name), String.valueOf(activity.binding.nameInput.getError()));
        fill(activity, "Karim", "0181234", "Road 2", "Dhaka");
        activity.binding.placeOrderButton.performClick();
        assertEquals(activity.getString(R.string.pay_bad_number), String.valueOf(activity.binding.phoneInput.getError()));
        fill(activity, "Karim", "01812345678", "", "Dhaka");
        activity.binding.placeOrderButton.performClick();
        assertEquals(activity.getString(R.string.cd_need_address), String.valueOf(activity.binding.addressInput.getError()));
        fill(activity, "Karim", "01812345678", "Road 2", "");
        activity.binding.placeOrderButton.performClick();
        assertEquals(activity.getString(R.string.cd_need_district), String.valueOf(activity.binding.districtInput.getError()));
        // placing staying false shows that none of the four clicks started a submission.
        assertFalse(activity.placing);
        assertEquals(before, api.getResellerOrders(1, null).execute().body().meta.total);
    }

    @Test
    public void anOrderPaidOnDeliveryOutsideTheSuppliersDistrictIsPlacedWithoutPayment() throws Exception {
        // Two of product 1 at 600 to Khulna give a 120 delivery charge and 2 × 600 + 120 = 1320
        // due. No advance is asked, so no further activity starts and a toast names the new order.
        CartStore.items.add(new CartItem(Backend.product(1), 2, 600, "M", "সাদা"));
        CustomerDetailsActivity activity = open();
        fill(activity, "Rina", "01912345678", "College Road", "Khulna");
        assertEquals(MoneyFormat.format(120), activity.binding.deliveryText.getText().toString());
        activity.binding.placeOrderButton.performClick();
        Backend.await(activity::isFinishing);

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The newest order is taken as the first entry on page 1 of the reseller's orders.
        OrderResponse.Order order = api.getResellerOrder(api.getResellerOrders(1, null).execute().body().data.get(0).id).execute().body().data;
        assertEquals(activity.getString(R.string.cd_order_placed, order.orderNumber), ShadowToast.getTextOfLatestToast());
        assertEquals(120, order.deliveryCharge);
        assertEquals(1320, order.dueOnDelivery);
    }

    @Test
    public void theServersRefusalIsShownAndTheCartIsKept() throws Exception {
        // A quantity of 999 is more than the stock, so the server refuses. Its message is toasted,
        // the button is enabled again, and the cart and screen stay as they were.
        CartStore.items.add(new CartItem(Backend.product(2), 999, 1200, "", ""));
        CustomerDetailsActivity activity = open();
        fill(activity, "Karim", "01812345678", "House 5", "Dhaka");
        activity.binding.placeOrderButton.performClick();
        Backend.await(() -> !activity.placing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not enough stock"));
        assertTrue(activity.binding.placeOrderButton.isEnabled());
        assertEquals(1, CartStore.items.size());
        assertFalse(activity.isFinishing());
    }

    /**
     * Saves an address for whoever is signed in through the API; between calls only name, district
     * and the default flag differ.
     */
    private void saveAddress(String name, String district, boolean isDefault) throws Exception {
        AddressRequest request = new AddressRequest();
        request.name = name;
        request.phone = "01812345678";
        request.address = "House 5, Road 2";
        request.district = district;
        request.isDefault = isDefault;
        api.addAddress(request).execute();
    }

    @Test
    public void theDefaultSavedAddressFillsTheFormAndAnotherCanBePicked() throws Exception {
        // A new reseller with no addresses yet, so the list the screen loads holds exactly the two
        // saved here.
        Backend.addReseller(20, 1, true);
        Backend.signIn("01711000030", "secret123");
        saveAddress("Karim", "Khulna", false);
        saveAddress("Salma", "Dhaka", true);
        CartStore.items.add(new CartItem(Backend.product(1), 1, 600, "M", "সাদা"));
        CustomerDetailsActivity activity = open();
        // The default address, though saved second, is the one that fills the form once both have
        // loaded.
        Backend.await(() -> activity.savedAddresses.size() == 2);
        assertEquals("Salma", activity.binding.nameInput.getText().toString());
        assertEquals("Dhaka", activity.binding.districtInput.getText().toString());
        activity.binding.savedAddressesRow.performClick();
        // The picker dialog puts its ListView inside the custom frame; position 0 holds the
        // address saved first in this test.
        android.view.ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        ((ListView) custom.getChildAt(0)).performItemClick(null, 0, 0);
        assertEquals("Karim", activity.binding.nameInput.getText().toString());
        assertEquals("Khulna", activity.binding.districtInput.getText().toString());
    }
}
