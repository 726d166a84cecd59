/*
 * Tests the resell screen, where a signed-in reseller sets a selling price, picks colour and size
 * chips and adds the product to the cart. open() waits until the product has loaded. tap() finds
 * the TextView whose text matches the label exactly, searching depth-first, then climbs to the
 * nearest ancestor with a click listener and clicks that. The tests cover the profit display, the
 * cart line written to CartStore, refusals when colour or size is missing, clamping of a too-low
 * price when the field loses focus, and the locked panel when signed out.
 */
package com.galnonor.banglacommercebd.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.ui.cart.CartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.Backend;
import app.core.CartStore;
import app.core.MoneyFormat;

@RunWith(RobolectricTestRunner.class)
public class ResellProductActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    private static ResellProductActivity open(int productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResellProductActivity.class).putExtra("product_id", productId);
        ResellProductActivity activity = Robolectric.buildActivity(ResellProductActivity.class, intent).setup().get();
        Backend.await(() -> activity.product != null);
        return activity;
    }

    /** Taps the chip that shows this text. */
    private static void tap(View root, String label) {
        View v = find(root, label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String label) {
        // Compares the whole text exactly and returns the first match, visiting children in index
        // order.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aResellerSetsASellingPriceSeesTheProfitAndPutsTheProductInTheCart() throws Exception {
        Backend.signIn("01711000001", "secret123");
        ResellProductActivity activity = open(1);
        // The price field starts at 700.
        assertEquals("700", activity.binding.sellPriceInput.getText().toString());
        activity.binding.sellPriceInput.setText("650");
        // Typing 650 updates the earnings at once: 650 less the 500 base gives the 150 profit
        // shown.
        assertEquals(activity.getString(R.string.cart_price_profit, MoneyFormat.format(150)), activity.binding.earningsText.getText().toString());
        tap(activity.binding.colorList, "নীল");
        tap(activity.binding.sizeList, "L");
        activity.binding.addToCartButton.performClick();

        CartItem line = CartStore.items.get(0);
        assertEquals(650, line.getSellPrice());
        assertEquals("নীল", line.color);
        assertEquals("L", line.size);
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void colourAndSizeMustBePickedAndAPriceOutOfRangeIsBroughtBackWhenLeavingTheField() throws Exception {
        Backend.signIn("01711000001", "secret123");
        ResellProductActivity activity = open(1);
        activity.binding.addToCartButton.performClick();
        // Colour is checked before size: without a colour only rp_pick_color shows, and size is
        // asked for once a colour is picked.
        assertEquals(activity.getString(R.string.rp_pick_color), ShadowToast.getTextOfLatestToast());
        tap(activity.binding.colorList, "সাদা");
        activity.binding.addToCartButton.performClick();
        assertEquals(activity.getString(R.string.rp_pick_size), ShadowToast.getTextOfLatestToast());
        // Neither refused tap may add a line to the cart.
        assertTrue(CartStore.items.isEmpty());

        // Focusing first makes the later clearFocus count as leaving the field, which triggers the
        // range check.
        activity.binding.sellPriceInput.requestFocus();
        activity.binding.sellPriceInput.setText("450");
        // 450 is below the 500 base, so the loss text shows while typing. Only leaving the field
        // clamps the price back to 500, with a toast.
        assertEquals(activity.getString(R.string.cart_price_loss), activity.binding.earningsText.getText().toString());
        activity.binding.sellPriceInput.clearFocus();
        assertEquals("500", activity.binding.sellPriceInput.getText().toString());
        assertEquals(activity.getString(R.string.cart_price_clamped, MoneyFormat.format(500)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutASignInThePriceStaysHiddenAndNothingCanBeAdded() {
        ResellProductActivity activity = open(1);
        assertEquals(View.VISIBLE, activity.binding.lockedPanel.getVisibility());
        assertEquals(activity.getString(R.string.price_gate_login_sub), activity.binding.lockedSubtitle.getText().toString());
        // Signed out, the locked panel shows the login subtitle and the add button stays disabled.
        assertFalse(activity.binding.addToCartButton.isEnabled());
    }
}
