/*
 * Drives the orders tab of MainActivity against the test backend: paging and status filters for a
 * reseller, opening tracking from a row, the empty-filter message, image recycling in a row, and a
 * supplier's view of orders for their products. setUp empties the server's order list and signs in
 * as the reseller, so each test counts only the orders it places. openOrdersTab clicks the tab and
 * idles the main looper before looking up the list. The tests then poll with Backend.await,
 * because the adapter is filled from network responses.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.core.ui.EmptyView;
import com.galnonor.banglacommercebd.ui.MainActivity;
import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {
    /**
     * Kept from setUp so tests can edit and read the server's order records directly.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        // Without this the counts below would include orders left on the server.
        server.orders.orders.clear();
        Backend.signIn("01711000001", "secret123");
    }

    private static RecyclerView openOrdersTab(MainActivity activity) {
        activity.findViewById(R.id.tabOrders).performClick();
        // Idling runs the pending fragment change, so rvOrders exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rvOrders);
    }

    @Test
    public void ordersTabPagesTheResellersOrdersAndFiltersThemByStatus() throws Exception {
        // Twelve orders against a first page of ten: the first load shows 10, and the remaining 2
        // arrive only after scrolling.
        for (int i = 0; i < 12; i++) Backend.placeOrder(1, 1, 500);
        // Marks the first two server records as processing directly, so the Processing filter must
        // return exactly 2.
        for (int i = 0; i < 2; i++) server.orders.orders.get(i).addProperty("status", "processing");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openOrdersTab(activity);
        Backend.await(() -> list.getAdapter() instanceof OrderListAdapter && list.getAdapter().getItemCount() == 10);

        // Position 9 is the last loaded row; reaching it loads the next page, giving 10 + 2 = 12.
        list.scrollToPosition(9);
        Backend.await(() -> list.getAdapter().getItemCount() == 12);

        activity.findViewById(R.id.tabProcessing).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Each row under the filter must carry the processing status, not just the right count.
        for (Object order : ((OrderListAdapter) list.getAdapter()).orders) {
            assertEquals("processing", ((com.galnonor.banglacommercebd.data.model.api.OrderResponse.Order) order).status);
        }
    }

    @Test
    public void aRowOpensTheOrdersTrackingAndAnEmptyFilterSaysSo() throws Exception {
        long id = Backend.placeOrder(1, 2, 600);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openOrdersTab(activity);
        Backend.await(() -> list.getAdapter() instanceof OrderListAdapter && list.getAdapter().getItemCount() == 1);
        ((View) activity.findViewById(R.id.oId).getParent().getParent()).performClick();
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTrackActivity.class.getName(), track.getComponent().getClassName());
        // The placed order's id must reach OrderTrackActivity as the order_id long extra.
        assertEquals(id, track.getLongExtra("order_id", 0));

        // No order has been marked delivered, so this filter comes back empty.
        activity.findViewById(R.id.tabDelivered).performClick();
        EmptyView empty = activity.findViewById(R.id.txtEmpty);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.orders_empty_filter), empty.text.getText().toString());
    }

    @Test
    public void aRowReboundToAnOrderWithoutAPhotoKeepsItsPlaceholder() throws Exception {
        Backend.placeOrder(1, 1, 500);
        Backend.placeOrder(1, 1, 500);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openOrdersTab(activity);
        Backend.await(() -> list.getAdapter() instanceof OrderListAdapter && list.getAdapter().getItemCount() == 2);
        OrderListAdapter adapter = (OrderListAdapter) list.getAdapter();
        // Only the first order gets a photo URL on the server's storage path; the second has none.
        adapter.orders.get(0).items.get(0).image = server.baseUrl() + "storage/products/shirt-white.png";
        // A recycled row: its photo is still loading when it is bound to an order with none.
        OrderViewHolder row = (OrderViewHolder) adapter.onCreateViewHolder(list, 0);
        // Binding row 0 and then row 1 into the same holder acts like recycling: the photo request
        // from the first bind may still be running.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // The static LOADER executor of RequestBuilder is read by reflection so the test can wait
        // until every queued load has finished, the stale one included.
        Field field = com.bumptech.glide.RequestBuilder.class.getDeclaredField("LOADER");
        field.setAccessible(true);
        ThreadPoolExecutor loader = (ThreadPoolExecutor) field.get(null);
        Backend.await(() -> loader.getCompletedTaskCount() == loader.getTaskCount());
        ImageView icon = row.binding.productIcon;
        // Had the stale photo landed, the drawable would not have been created from
        // bg_photo_placeholder.
        assertEquals(R.drawable.bg_photo_placeholder, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSupplierSeesTheOrdersOfTheirProducts() throws Exception {
        // The first order's id is kept so the supplier can confirm it and the filter check can
        // find it.
        long confirmed = Backend.placeOrder(2, 1, 1200);
        Backend.placeOrder(2, 1, 1200);
        Backend.fresh();
        Backend.signIn("01811000002", "secret123");
        // Gives the supplier's wallet a balance of 1000 before the confirm call, which must
        // succeed for the Processing check at the end.
        Backend.walletBalance("01811000002", 1000);
        assertTrue(ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService().confirmSupplierOrder(confirmed).execute().isSuccessful());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openOrdersTab(activity);
        Backend.await(() -> list.getAdapter() instanceof SupplierOrdersAdapter && list.getAdapter().getItemCount() == 2);
        JsonObject order = server.orders.orders.get(0);
        // The first supplier row must match the server's first order record by order number.
        assertTrue(((SupplierOrdersAdapter) list.getAdapter()).items.get(0).orderNumber.equals(order.get("order_number").getAsString()));
        // What the customer pays: the goods and the delivery charge inside Dhaka.
        assertEquals(MoneyFormat.format(1200 + 60), Backend.<android.widget.TextView>nth(list, R.id.oAmount, 0).getText().toString());

        // The order the supplier confirmed shows under its filter.
        activity.findViewById(R.id.tabProcessing).performClick();
        // Only the confirmed order may appear under Processing, and it must be the one whose id
        // was kept.
        Backend.await(() -> list.getAdapter().getItemCount() == 1
                && ((SupplierOrdersAdapter) list.getAdapter()).items.get(0).id == confirmed);
    }
}
