/*
 * Checks that the category screen loads its tabs and category grid from the server. It also checks
 * that picking a tab swaps the grid and that tapping a category opens the product list with that
 * category's id and title. A second test turns the server off to see the network error, then
 * reloads by tapping the message. Each test starts from Backend.fresh(), and tearDown turns the
 * server back on so a failing test cannot leave it down for the next one.
 */
package com.galnonor.banglacommercebd.ui.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class CategoryListActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @After
    public void tearDown() throws Exception {
        Backend.serverDown(false);
    }

    @Test
    public void theCategoriesFromTheServerOpenTheirProducts() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // The load runs asynchronously, so the test waits until the progress view is hidden before
        // reading either list.
        Backend.await(() -> activity.progress.getVisibility() == View.GONE);
        RecyclerView tabs = activity.findViewById(R.id.tabList);
        RecyclerView grid = activity.findViewById(R.id.categoryList);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals("পোশাক", Backend.<TextView>nth(grid, R.id.catName, 0).getText().toString());

        // Tapping the second tab refills the grid, so its first cell now holds that tab's
        // category, whose id 2 the intent must carry.
        Backend.tapRow(Backend.nth(tabs, R.id.tabName, 1));
        TextView electronics = Backend.nth(grid, R.id.catName, 0);
        assertEquals("ইলেকট্রনিক্স", electronics.getText().toString());
        Backend.tapRow(electronics);
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(2, products.getIntExtra("category_id", 0));
        assertEquals("ইলেকট্রনিক্স", products.getStringExtra("title"));
    }

    @Test
    public void anUnreachableServerIsShownAndTappingTheMessageLoadsAgain() throws Exception {
        Backend.serverDown(true);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        Backend.await(() -> activity.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.err_network), activity.emptyText.getText().toString());

        Backend.serverDown(false);
        // Once the server is back, the message doubles as a retry button that loads the categories
        // again and hides itself.
        activity.emptyText.performClick();
        Backend.await(() -> activity.progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        assertEquals(2, activity.tabAdapter.getItemCount());
    }
}
