/*
 * Tests the supplier's shop profile screen against the backend server. The signed-in supplier's
 * shop loads into the form, is edited with a new logo and saved; a one-letter name is refused
 * before anything reaches the server; the add-product link opens the product form; and an account
 * without a shop is sent away with an error. open() waits until either the name field is filled or
 * the activity is finishing, because both outcomes follow an asynchronous load. The PNG bytes and
 * pick() serve as the gallery's answer, and AddProductActivityTest reuses PNG.
 */
package com.galnonor.banglacommercebd.ui.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galnonor.banglacommercebd.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import app.core.Backend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShopProfileActivityTest {
    /** A 1x1 PNG, as a gallery would hand it over. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
    }

    private static ShopProfileActivity open() {
        ShopProfileActivity activity = Robolectric.buildActivity(ShopProfileActivity.class).setup().get();
        // An account without a shop finishes without filling the form, so either condition ends
        // the wait.
        Backend.await(() -> activity.isFinishing() || activity.binding.nameInput.getText().length() > 0);
        return activity;
    }

    /** Hands an image to the picker the screen just opened. */
    static void pick(Activity activity, String uri) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri image = Uri.parse(uri);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(PNG));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void theShopFromTheServerIsEditedWithANewLogo() throws Exception {
        Backend.signIn("01811000002", "secret123");
        ShopProfileActivity activity = open();
        assertEquals("Karim Traders", activity.binding.nameInput.getText().toString());
        assertEquals("Dhaka", activity.binding.districtInput.getText().toString());
        assertEquals("60", activity.binding.insideDhakaInput.getText().toString());
        assertEquals("120", activity.binding.outsideDhakaInput.getText().toString());

        activity.binding.nameInput.setText("Karim Fashion House");
        activity.binding.addressInput.setText("12 Elephant Road");
        activity.binding.outsideDhakaInput.setText("150");
        // The switch is saved as delivery_charge_advance.
        activity.binding.advanceSwitch.setChecked(true);
        activity.binding.logoButton.performClick();
        pick(activity, "content://media/external/images/21");
        activity.binding.saveButton.performClick();
        Backend.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.shop_saved), ShadowToast.getTextOfLatestToast());

        // The test relies on the first seeded supplier being this account's shop.
        JsonObject shop = server.seed.getAsJsonArray("suppliers").get(0).getAsJsonObject();
        assertEquals("Karim Fashion House", shop.get("name").getAsString());
        assertEquals("12 Elephant Road", shop.get("address").getAsString());
        assertEquals(150, shop.get("delivery_charge_outside_dhaka").getAsInt());
        assertTrue(shop.get("delivery_charge_advance").getAsBoolean());
        // The uploaded logo is stored under storage/logos/ with a name starting "1-", and 1 is
        // this shop's supplier_id in the supplier list test.
        assertTrue(shop.get("logo").getAsString().startsWith("storage/logos/1-"));
    }

    @Test
    public void aShortNameIsRefusedAndTheShopLinksToAddingAProduct() throws Exception {
        Backend.signIn("01811000002", "secret123");
        ShopProfileActivity activity = open();
        activity.binding.nameInput.setText("K");
        activity.binding.saveButton.performClick();
        assertEquals(activity.getString(R.string.shop_need_name), ShadowToast.getTextOfLatestToast());
        // The refusal happens before saving starts, so the flag stays false and the server keeps
        // the old name.
        assertFalse(activity.saving);
        assertEquals("Karim Traders", server.seed.getAsJsonArray("suppliers").get(0).getAsJsonObject().get("name").getAsString());

        activity.binding.addProductLink.performClick();
        assertEquals(AddProductActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void someoneWithoutAShopIsTurnedAway() throws Exception {
        // This account is the reseller in the order tests and has no shop, so the screen finishes
        // and shows the unexpected-error toast.
        Backend.signIn("01711000001", "secret123");
        ShopProfileActivity activity = open();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.err_unexpected), ShadowToast.getTextOfLatestToast());
    }
}
