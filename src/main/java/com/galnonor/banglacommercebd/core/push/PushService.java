/*
 * Handles Firebase Cloud Messaging callbacks. New registration tokens go to
 * AppUtils.syncDeviceToken, and each incoming message becomes at most one local notification
 * through CompatHelper.showNotification. Title, body and image are each taken from the
 * notification payload when present, otherwise from the data map. The tap target comes from the
 * data type, and a message with neither title nor body is dropped.
 */
package com.galnonor.banglacommercebd.core.push;

import android.content.Intent;
import android.net.Uri;

import com.galnonor.banglacommercebd.ui.MainActivity;
import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity;
import com.galnonor.banglacommercebd.ui.wallet.WalletHistoryActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawHistoryActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.core.AppUtils;
import app.core.CompatHelper;

public class PushService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String token) {
        AppUtils.syncDeviceToken(getApplicationContext(), token);
    }

    /**
     * Handles Firebase messages.
     */
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // The data map is built once and kept by the message, so later reads reuse it.
        Map<String, String> data = message.getData();

        // Notification payload takes priority; fall back to data payload
        String title = firstNonEmpty(
                message.getNotification() != null ? message.getNotification().getTitle() : null,
                data.get("title"));

        String body = firstNonEmpty(
                message.getNotification() != null ? message.getNotification().getBody() : null,
                data.get("body"));

        // Nothing to show
        if (title == null && body == null) return;

        String channel = data.get("channel");
        String type    = data.get("type");

        // Deep-link: open the relevant screen on tap
        Intent intent = null;
        // The type picks the tap target by prefix, so values such as withdraw_approved or
        // wallet_credit match. An order_status message opens order tracking only when it carries a
        // positive order_id.
        try {
            if (type != null) {
                if (type.startsWith("withdraw")) {
                    intent = new Intent(this, WithdrawHistoryActivity.class);
                } else if (type.startsWith("wallet_")) {
                    intent = new Intent(this, WalletHistoryActivity.class);
                } else if ("order_status".equals(type)) {
                    // A missing order_id becomes the string null through String.valueOf and fails
                    // to parse. The exception is caught below, and the message falls back to the
                    // main screen.
                    long orderId = Long.parseLong(String.valueOf(data.get("order_id")));
                    if (orderId > 0) {
                        intent = new Intent(this, OrderTrackActivity.class);
                        intent.putExtra("order_id", orderId);
                    }
                }
            }
        } catch (NumberFormatException ignored) {}
        // A typed message that matched nothing, or whose order_id was 0, negative or unparsable,
        // opens MainActivity. Without a type the intent stays null.
        if (type != null && intent == null) intent = new Intent(this, MainActivity.class);

        // Optional image URL (from notification payload or data payload)
        String imageUrl = null;
        if (message.getNotification() != null) {
            Uri image = message.getNotification().getImageUrl();
            if (image != null) {
                imageUrl = image.toString();
            }
        }

        // Only the exact channel bcbd_order is kept; any other or missing value goes to
        // bcbd_wallet.
        CompatHelper.showNotification(this,
                "bcbd_order".equals(channel) ? "bcbd_order" : "bcbd_wallet",
                title, body, intent, firstNonEmpty(imageUrl, data.get("image")));
    }

    /** Returns the first non-null, non-empty string argument, or null if both are empty. */
    public static String firstNonEmpty(String a, String b) {
        if (a != null && !a.isEmpty()) return a;
        if (b != null && !b.isEmpty()) return b;
        return null;
    }
}
