/*
 * Feeds messages and token updates to PushService by starting it with Firebase-style intents, then
 * reads what it posted through the shadow NotificationManager. setUp grants POST_NOTIFICATIONS so
 * that the permission does not block posting. The tests cover how a message type chooses the
 * channel and the screen opened, dropping a message that has no text, and sending a new token to
 * the server only after sign-in.
 */
package com.galnonor.banglacommercebd.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;

import app.core.Backend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    private void deliver(String... extras) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments come in pairs, key then value, and each pair becomes one string extra.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheScreenForItsType() {
        // Title and body use the notification-style gcm.n keys, while type, order_id and channel
        // travel as data extras.
        deliver("gcm.n.title", "অর্ডার শিপ হয়েছে", "gcm.n.body", "#1001", "type", "order_status",
                "order_id", "1001", "channel", "bcbd_order");
        Notification notification = posted().get(0);
        assertEquals("bcbd_order", notification.getChannelId());
        assertEquals("অর্ডার শিপ হয়েছে", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OrderTrackActivity.class.getName(), target.getComponent().getClassName());
        // The order_id string "1001" must arrive as a long extra on the tracking intent.
        assertEquals(1001L, target.getLongExtra("order_id", 0));

        // This message uses a plain title key and names no channel, so the withdraw_paid type
        // alone must choose bcbd_wallet.
        deliver("title", "উত্তোলন সম্পন্ন", "type", "withdraw_paid");
        // Index 1, because the first message's notification is still posted in this test.
        Notification withdraw = posted().get(1);
        assertEquals("bcbd_wallet", withdraw.getChannelId());
        assertEquals(WithdrawHistoryActivity.class.getName(),
                shadowOf(withdraw.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMessageWithNeitherTitleNorBodyShowsNothing() {
        // Type and id are present but there is no title or body, so nothing should be posted.
        deliver("type", "order_status", "order_id", "7");
        assertTrue(posted().isEmpty());
    }

    @Test
    public void aNewTokenGoesToTheServerOnlyWhenSignedIn() throws Exception {
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-1");
        Robolectric.buildService(PushService.class, token).create().startCommand(0, 1);
        Set<String> tokens = server.notify.deviceTokens.get("01711000001");
        // Before sign-in the token must not be on the server; a missing set counts as absent.
        assertFalse(tokens != null && tokens.contains("device-1"));

        Backend.signIn("01711000001", "secret123");
        // After sign-in, the token the service received earlier must reach the server without
        // another NEW_TOKEN, so the test polls for it.
        Backend.await(() -> server.notify.deviceTokens.containsKey("01711000001")
                && server.notify.deviceTokens.get("01711000001").contains("device-1"));
    }
}
