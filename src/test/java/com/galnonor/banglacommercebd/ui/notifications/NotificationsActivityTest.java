/*
 * Drives the notifications screen under Robolectric against an in-process backend. Each test
 * resets the server, empties the signed-in phone's inbox and reseeds it with one order-status
 * entry and one wallet-profit entry. It then opens the activity and polls until the adapter holds
 * the expected count and the pager has stopped loading. The tests cover the display order, the
 * mark-read round trip to the server inbox, scroll-triggered paging, and which screen each row
 * type launches when tapped. The seeding happens in setUp, before any activity is built, because
 * the first page is fetched during activity setup.
 */
package com.galnonor.banglacommercebd.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galnonor.banglacommercebd.data.model.api.NotificationListResponse;
import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity;
import com.galnonor.banglacommercebd.ui.wallet.WalletHistoryActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.Backend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    private static final String PHONE = "01711000001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        // Removing the phone's inbox first leaves only the two entries added here, plus any a test
        // adds, so counts such as 2 and 13 are exact.
        server.notify.inbox.remove(PHONE);
        // Only this entry carries an order_id in its payload; tapping its row later must forward
        // that 1001 as the "order_id" extra.
        server.notify.add(PHONE, "order_status", "অর্ডার শিপ হয়েছে", "#1001", BackendServer.obj("order_id", 1001));
        server.notify.add(PHONE, "wallet_profit", "লাভ যোগ হয়েছে", "৳ 150", new JsonObject());
        Backend.signIn(PHONE, "secret123");
    }

    private static NotificationsActivity open(int expected) {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Waiting for both the count and a cleared loading flag means no page request is still
        // outstanding when the assertions run.
        Backend.await(() -> activity.adapter.items.size() == expected && !activity.pager.loading);
        return activity;
    }

    @Test
    public void notificationsAndNoticesAreListedAndMarkedRead() {
        NotificationsActivity activity = open(2);
        // The wallet entry, added second, is listed first.
        assertEquals("লাভ যোগ হয়েছে", activity.adapter.items.get(0).title);
        // Notices load through their own adapter, independently of the notification list, so they
        // are awaited separately.
        Backend.await(() -> activity.noticeAdapter.items.size() == 1);
        // Marking as read happens after the rows are shown, so the test polls for both read flags
        // and then checks that every server inbox entry agrees.
        Backend.await(() -> activity.adapter.items.get(0).read && activity.adapter.items.get(1).read);
        for (JsonObject n : server.notify.inbox.get(PHONE)) assertTrue(n.get("read").getAsBoolean());
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());
    }

    @Test
    public void laterPagesArriveOnScroll() {
        // These 11 plus the 2 from setUp give 13 entries. With a first page of 10, scrolling to
        // position 9, the last loaded row, must fetch the remaining 3.
        for (int i = 0; i < 11; i++) server.notify.add(PHONE, "admin_message", "Notice " + i, "", new JsonObject());
        NotificationsActivity activity = open(10);
        activity.binding.recyclerView.scrollToPosition(9);
        Backend.await(() -> activity.adapter.items.size() == 13);
    }

    @Test
    public void aRowOpensTheScreenForItsType() {
        NotificationsActivity activity = open(2);
        List<NotificationListResponse.Item> items = activity.adapter.items;
        // The row order is not assumed here: the wallet row is located by its type, and the order
        // row is the other index (1 - wallet).
        int wallet = "wallet_profit".equals(items.get(0).type) ? 0 : 1;
        clickRow(activity, wallet);
        assertEquals(WalletHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes each recorded intent, so this second click's intent is
        // the next one read.
        clickRow(activity, 1 - wallet);
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(1001L, track.getLongExtra("order_id", 0));
    }

    /** Clicks the row showing the item at this position (the row is the title's grandparent). */
    private static void clickRow(NotificationsActivity activity, int position) {
        java.util.ArrayList<View> titles = new java.util.ArrayList<>();
        // Only the first view whose text matches the title is clicked, so this relies on the row
        // titles being distinct.
        activity.binding.recyclerView.findViewsWithText(titles, activity.adapter.items.get(position).title, View.FIND_VIEWS_WITH_TEXT);
        ((View) titles.get(0).getParent().getParent()).performClick();
    }
}
