/*
 * Tests the product list screen in the modes its intent extras select: category, flash sale,
 * trending and supplier, each loaded through a pager. open() builds the activity and waits only
 * for the pager's loading flag to drop, so the assertions see the first page or its failure.
 * Scrolling to the last row of a full first page pulls the next page. tearDown always brings the
 * server back up, so a test that turns it off cannot leak the outage into later tests.
 */
package com.galnonor.banglacommercebd.ui.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @After
    public void tearDown() throws Exception {
        Backend.serverDown(false);
    }

    private static ProductListActivity open(Intent intent) {
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        // The error case relies on the loading flag clearing after a failed request as well.
        Backend.await(() -> !activity.pager.loading);
        return activity;
    }

    private static Intent list() {
        return new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
    }

    private static String name(ProductListActivity activity, int n) {
        // nth reads the nth bound pName view, so only rows the RecyclerView has laid out can be
        // read.
        return Backend.<TextView>nth(activity.binding.recyclerView, R.id.pName, n).getText().toString();
    }

    @Test
    public void aCategorysProductsLoadPageByPageAsTheListIsScrolled() {
        ProductListActivity activity = open(list().putExtra("category_id", 2).putExtra("title", "ইলেকট্রনিক্স"));
        assertEquals("ইলেকট্রনিক্স", activity.binding.titleText.getText().toString());
        // The first page holds 10 items. After scrolling the list holds 13, so the second page
        // adds 3.
        assertEquals(10, activity.adapter.getItemCount());
        assertEquals("ব্লুটুথ হেডফোন", name(activity, 0));

        // Idling before and after scrollToPosition lets layout run, so the scroll handling sees
        // the last row and requests page two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.binding.recyclerView.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Backend.await(() -> activity.adapter.getItemCount() == 13 && !activity.pager.loading);
        assertEquals("কম্পিউটার মাউস", name(activity, 12));
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());
    }

    @Test
    public void theIntentPicksTheFlashSaleTheTrendingOrASuppliersProducts() {
        ProductListActivity flash = open(list().putExtra("flash", true).putExtra("title", "ছাড়"));
        assertEquals(1, flash.adapter.getItemCount());
        assertEquals("সুতির শার্ট", name(flash, 0));

        ProductListActivity trending = open(list().putExtra("trending", true));
        assertEquals(2, trending.adapter.getItemCount());
        // Trending gets no title extra, so the title falls back to pl_title.
        assertEquals(trending.getString(R.string.pl_title), trending.binding.titleText.getText().toString());

        ProductListActivity supplier = open(list().putExtra("supplier_id", 1).putExtra("title", "Karim Traders"));
        assertEquals(10, supplier.adapter.getItemCount());
        // lastPage of 2 means supplier 1 has more than one page of 10 products.
        assertEquals(2, supplier.pager.lastPage);
    }

    @Test
    public void anUnreachableServerShowsTheErrorWhichRetriesAndAnEmptyCategorySaysSo() throws Exception {
        // With the server down the category request fails, and emptyText shows pl_error rather
        // than pl_empty.
        Backend.serverDown(true);
        ProductListActivity activity = open(list().putExtra("category_id", 1));
        assertEquals(View.VISIBLE, activity.binding.emptyText.getVisibility());
        assertEquals(activity.getString(R.string.pl_error), activity.binding.emptyText.getText().toString());

        Backend.serverDown(false);
        // Tapping the error text retries the load; with the server back, category 1 loads its
        // single product and the text hides.
        activity.binding.emptyText.performClick();
        Backend.await(() -> activity.adapter.getItemCount() == 1);
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());

        // Category 99 loads without error but has no products, so it shows pl_empty, distinct from
        // the error text.
        ProductListActivity empty = open(list().putExtra("category_id", 99));
        assertEquals(View.VISIBLE, empty.binding.emptyText.getVisibility());
        assertEquals(empty.getString(R.string.pl_empty), empty.binding.emptyText.getText().toString());
    }
}
