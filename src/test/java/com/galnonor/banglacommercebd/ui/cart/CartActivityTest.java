/*
 * Tests CartActivity and its line edit sheet against the in-memory CartStore and the "cart_v1"
 * preferences it saves to. Each test signs in, loads product 1, adds lines straight to
 * CartStore.items and opens the activity, then drives the sheet by tapping chips found by their
 * text. The checks cover count, total and profit, bounds on quantity and price, merging of lines
 * that become equal, removal, moving on to CustomerDetailsActivity, and how App.onCreate restores
 * a saved cart depending on its age.
 */
package com.galnonor.banglacommercebd.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnonor.banglacommercebd.App;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.data.model.Product;
import com.galnonor.banglacommercebd.ui.checkout.CustomerDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.Backend;
import app.core.CartStore;
import app.core.MoneyFormat;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    private Product shirt;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.signIn("01711000001", "secret123");
        // Product 1 from the seed is used for every cart line.
        shirt = Backend.product(1);
    }

    private static CartActivity open() {
        return Robolectric.buildActivity(CartActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the chip or row that shows this text. */
    private static void tap(View root, String label) {
        // find returns the TextView itself, while the click listener may sit on a parent, so the
        // loop climbs until a view has one; the label must be present under root.
        View v = find(root, label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the label exactly, or
     * null.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the edit sheet of the cart's line at index. */
    private static Dialog edit(CartActivity activity, int index) {
        // Walks from the recycler view to its first child, then that child's first child, then the
        // child at index, which is the tappable row for the line.
        View row = ((ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0)).getChildAt(0)).getChildAt(index);
        row.performClick();
        // Idling lets the sheet shown on the click be recorded before the latest dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cart_v1", Context.MODE_PRIVATE);
    }

    @Test
    public void aLineEditedInTheSheetChangesTheTotalsAndIsSavedAndTheCartGoesOnToTheCustomer() throws Exception {
        // Two pieces at a sell price of 600 give a count of 2 and a total of 1200.
        CartStore.items.add(new CartItem(shirt, 2, 600, "M", "সাদা"));
        CartActivity activity = open();
        assertEquals(activity.getString(R.string.cart_count_fmt, 2), text(activity.getWindow().getDecorView(), R.id.countText));
        assertEquals(MoneyFormat.format(1200), text(activity.getWindow().getDecorView(), R.id.totalText));

        Dialog sheet = edit(activity, 0);
        sheet.findViewById(R.id.ePlus).performClick();
        tap(sheet.findViewById(R.id.eSizes), "L");
        tap(sheet.findViewById(R.id.eColors), "নীল");
        ((EditText) sheet.findViewById(R.id.eSellPrice)).setText("650");
        // A profit of 150 at a price of 650 means this product's base price is 500.
        assertEquals(activity.getString(R.string.cart_price_profit, MoneyFormat.format(150)), text(sheet.getWindow().getDecorView(), R.id.eProfit));
        sheet.findViewById(R.id.eSave).performClick();

        CartItem line = CartStore.items.get(0);
        // Plus raised the quantity from 2 to 3.
        assertEquals(3, line.qty);
        assertEquals("L", line.size);
        assertEquals("নীল", line.color);
        assertEquals(activity.getString(R.string.cart_count_fmt, 3), text(activity.getWindow().getDecorView(), R.id.countText));
        // 3 × 650 = 1950 in total and 3 × 150 = 450 profit.
        assertEquals(MoneyFormat.format(1950), text(activity.getWindow().getDecorView(), R.id.totalText));
        assertEquals(activity.getString(R.string.cart_price_profit, MoneyFormat.format(450)), text(activity.getWindow().getDecorView(), R.id.profitText));
        // Saving writes schema 1 and the lines as JSON, so the new quantity appears in the stored
        // text.
        assertEquals(1, saved().getInt("schema", 0));
        assertTrue(saved().getString("items", "").contains("\"qty\":3"));

        activity.findViewById(R.id.checkoutButton).performClick();
        assertEquals(CustomerDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSheetKeepsQuantityAndPriceInBoundsMergesEqualLinesAndRemovesALine() throws Exception {
        // Two lines differ only in size and price: M with quantity 1 at 600 and L with quantity 2
        // at 700.
        CartStore.items.add(new CartItem(shirt, 1, 600, "M", "সাদা"));
        CartStore.items.add(new CartItem(shirt, 2, 700, "L", "সাদা"));
        CartActivity activity = open();

        Dialog sheet = edit(activity, 0);
        // Minus at quantity 1 leaves it at 1, the lower bound.
        sheet.findViewById(R.id.eMinus).performClick();
        assertEquals("1", text(sheet.getWindow().getDecorView(), R.id.eQty));
        // Switching to L makes this line equal to the second, so saving merges them into one line
        // of 1 + 2 = 3.
        tap(sheet.findViewById(R.id.eSizes), "L");
        ((EditText) sheet.findViewById(R.id.eSellPrice)).setText("900");
        sheet.findViewById(R.id.eSave).performClick();
        // The 900 entered is above what is allowed, so save clamps it to 700 and says so in a
        // toast.
        assertEquals(activity.getString(R.string.cart_price_clamped, MoneyFormat.format(700)), ShadowToast.getTextOfLatestToast());
        assertEquals(1, CartStore.items.size());
        assertEquals(3, CartStore.items.get(0).qty);
        assertEquals(700, CartStore.items.get(0).getSellPrice());

        sheet = edit(activity, 0);
        // Removing the only line empties the cart, shows the empty text, disables checkout and
        // saves an empty JSON array.
        sheet.findViewById(R.id.eRemove).performClick();
        assertTrue(CartStore.items.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyText).getVisibility());
        assertFalse(activity.findViewById(R.id.checkoutButton).isEnabled());
        assertEquals("[]", saved().getString("items", null));
    }

    @Test
    public void theAppRestoresACartSavedWithinThirtyMinutesAndDropsAnOlderOne() {
        CartStore.items.add(new CartItem(shirt, 2, 650, "XL", "নীল"));
        // save writes the line together with a saved_at time, which the test then rewrites to set
        // the cart's age.
        CartStore.save();
        App app = (App) RuntimeEnvironment.getApplication();

        // At 29 minutes old the cart is inside the window, so onCreate restores the line with its
        // quantity, price, size and product.
        saved().edit().putLong("saved_at", System.currentTimeMillis() - 29 * 60_000L).commit();
        // Clearing the in-memory list first shows that the line came back from the preferences.
        CartStore.items.clear();
        app.onCreate();
        assertEquals(1, CartStore.items.size());
        assertEquals(2, CartStore.items.get(0).qty);
        assertEquals(650, CartStore.items.get(0).getSellPrice());
        assertEquals("XL", CartStore.items.get(0).size);
        assertEquals(shirt.id, CartStore.items.get(0).product.id);

        // At 31 minutes old the cart is too old: onCreate leaves the list empty even though it
        // still held the restored line, and removes the stored items.
        saved().edit().putLong("saved_at", System.currentTimeMillis() - 31 * 60_000L).commit();
        app.onCreate();
        assertTrue(CartStore.items.isEmpty());
        assertFalse(saved().contains("items"));
    }
}
