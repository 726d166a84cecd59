/*
 * Checks the supplier directory screen. With the server up it lists the single seeded supplier,
 * hides the empty text, and opens ProductListActivity for a tapped row with that supplier's id and
 * name as extras. With the server down, the empty text shows the network error in place of the
 * list.
 */
package com.galnonor.banglacommercebd.ui.supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.product.ProductListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.Backend;

@RunWith(RobolectricTestRunner.class)
public class SupplierListActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @After
    public void tearDown() throws Exception {
        // Brings the server back after each test, so one test's outage does not carry into the
        // next.
        Backend.serverDown(false);
    }

    @Test
    public void theSuppliersFromTheServerOpenTheirProducts() {
        SupplierListActivity activity = Robolectric.buildActivity(SupplierListActivity.class).setup().get();
        Backend.await(() -> !activity.pager.loading);
        assertEquals(1, activity.adapter.getItemCount());
        TextView name = Backend.nth(activity.binding.recyclerView, R.id.supName, 0);
        assertEquals("Karim Traders", name.getText().toString());
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());

        Backend.tapRow(name);
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
        // The row passes supplier_id 1 and the shop name, which becomes the product list's title.
        assertEquals(1, products.getIntExtra("supplier_id", 0));
        assertEquals("Karim Traders", products.getStringExtra("title"));
    }

    @Test
    public void anUnreachableServerLeavesTheErrorInPlaceOfTheList() throws Exception {
        // The outage is set before the activity is built, so its very first load fails.
        Backend.serverDown(true);
        SupplierListActivity activity = Robolectric.buildActivity(SupplierListActivity.class).setup().get();
        Backend.await(() -> !activity.pager.loading);
        assertEquals(View.VISIBLE, activity.binding.emptyText.getVisibility());
        assertEquals(activity.getString(R.string.err_network), activity.binding.emptyText.getText().toString());
    }
}
