/*
 * Displays notification items in a list. onCreateViewHolder inflates the item layout and gathers
 * its six child views into an ItemNotificationBinding, which a NotificationViewHolder holds.
 * onBindViewHolder then fills those views from the entry at the same position in items. The icon
 * is chosen from the item's type string. The picture comes from an optional "image" entry in the
 * item's data payload and is loaded with Glide. Clicks and long clicks go to handlers built around
 * the bound item, and ClickDispatcher is also given the adapter, which carries the callback passed at
 * construction.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.NotificationListResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the notification list.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final OnNotificationClickListener callback;

    public NotificationAdapter(OnNotificationClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        // id always holds the ID of the lookup in progress. When a lookup returns null, the error
        // below names exactly that view; for example, if nTime is absent, the message names
        // nTime's resource.
        int id = R.id.nBody;
        TextView bodyView = ViewBindings.findChildViewById(view, R.id.nBody);
        if (bodyView != null) {
            id = R.id.nIcon;
            TextView iconView = ViewBindings.findChildViewById(view, R.id.nIcon);
            if (iconView != null) {
                id = R.id.nImage;
                ShapeableImageView imageView = ViewBindings.findChildViewById(view, R.id.nImage);
                if (imageView != null) {
                    // The inflated view is cast to LinearLayout, so the layout's top element must
                    // be one. It fills both the root and the container slots of the binding.
                    LinearLayout root = (LinearLayout) view;
                    id = R.id.nTime;
                    TextView timeView = ViewBindings.findChildViewById(view, R.id.nTime);
                    if (timeView != null) {
                        id = R.id.nTitle;
                        TextView titleView = ViewBindings.findChildViewById(view, R.id.nTitle);
                        if (titleView != null) {
                            id = R.id.nUnread;
                            View unreadView = ViewBindings.findChildViewById(view, R.id.nUnread);
                            if (unreadView != null) {
                                ItemNotificationBinding binding = new ItemNotificationBinding(root, bodyView, iconView,
                                        imageView, root, timeView, titleView, unreadView);
                                return new NotificationViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Backing list for both onBindViewHolder and getItemCount; adapter positions index directly
     * into it.
     */
    public final ArrayList<NotificationListResponse.Item> items = new ArrayList<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder vh = (NotificationViewHolder) holder;
        NotificationListResponse.Item item = items.get(position);
        ItemNotificationBinding binding = vh.binding;
        TextView bodyView = (TextView) binding.body;
        ((TextView) binding.title).setText(item.title == null ? "" : item.title);
        View root = (LinearLayout) binding.container;
        ShapeableImageView imageView = (ShapeableImageView) binding.image;
        bodyView.setText(item.body != null ? item.body : "");
        binding.time.setText(UrlHelper.formatDateTime(item.createdAt));
        TextView iconView = (TextView) binding.icon;

        // Icon picked from the notification type; wallet_* types are matched on their suffix.
        String type = item.type;
        // Default icon string, kept when type is null or when a non-wallet type matches none of
        // the listed cases.
        String icon = "\ud83d\udd14";
        if (type != null) {
            // Checked first, so any type beginning with "withdraw" gets this icon whatever follows
            // the prefix.
            if (type.startsWith("withdraw")) {
                icon = "\ud83d\udcb8";
            } else if (type.startsWith("wallet_")) {
                // substring(7) drops the seven characters of "wallet_", so "wallet_profit" becomes
                // "profit". An unlisted suffix takes the generic wallet icon in default, never the
                // default set above.
                switch (type.substring(7)) {
                    case "delivery_refund":
                        icon = "\ud83d\ude9a";
                        break;
                    case "referral_bonus":
                        icon = "\ud83e\udd1d";
                        break;
                    case "profit":
                        icon = "\ud83d\udcb0";
                        break;
                    case "forfeit":
                        icon = "\u26a0\ufe0f";
                        break;
                    case "gift":
                    case "order_commission":
                        icon = "\ud83c\udf81";
                        break;
                    case "verification_fee":
                        icon = "\u2705";
                        break;
                    case "commission":
                        icon = "\ud83c\udfe6";
                        break;
                    case "withdraw_refund":
                        icon = "\u21a9\ufe0f";
                        break;
                    case "hold_release":
                        icon = "\ud83d\udd13";
                        break;
                    case "supplier_payout":
                        icon = "\ud83d\udce4";
                        break;
                    default:
                        icon = "\ud83d\udcb5";
                        break;
                }
            } else {
                // Exact matches only; any other type keeps the default icon.
                switch (type) {
                    case "referral_bonus":
                        icon = "\ud83e\udd1d";
                        break;
                    case "wallet_gift":
                        icon = "\ud83c\udf81";
                        break;
                    case "order_status":
                        icon = "\ud83d\udce6";
                        break;
                    case "escrow_topup_required":
                        icon = "\u26a0\ufe0f";
                        break;
                    case "supplier_activated":
                        icon = "\ud83c\udfea";
                        break;
                    case "reseller_verified":
                        icon = "\u2705";
                        break;
                    case "admin_message":
                        icon = "\ud83d\udce2";
                        break;
                    case "order_advance_paid":
                        icon = "\ud83d\udcb3";
                        break;
                    default:
                        break;
                }
            }
        }
        iconView.setText(icon);
        ((View) binding.unread).setVisibility(item.read ? View.INVISIBLE : View.VISIBLE);
        TextDecorations.apply(bodyView, item.title, item.body);

        // Optional image URL carried in the notification's data payload.
        String imageUrl;
        // Any failure while reading the payload, such as a wrong element type or asString
        // rejecting the value, ends in imageUrl = null instead of failing the bind.
        try {
            if (item.data != null && item.data.has("image")) {
                JsonElement image = item.data.get("image");
                // An explicit JSON null is treated the same as a missing "image" key.
                if (!(image instanceof JsonNull)) {
                    String raw = item.data.get("image").getAsString();
                    // Whitespace-only text counts as absent. For example, "  " gives null, while "
                    // a.png " becomes "a.png".
                    if (raw != null && !raw.trim().isEmpty()) {
                        imageUrl = raw.trim();
                    } else {
                        imageUrl = null;
                    }
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
            }
        } catch (ClassCastException | IllegalStateException | UnsupportedOperationException ex) {
            imageUrl = null;
        }
        // The check below treats a null or empty result the same way and hides the image.
        String resolvedUrl = UrlHelper.normalizeUrl(imageUrl);
        if (resolvedUrl != null && !resolvedUrl.isEmpty()) {
            // Made visible before loading, so the placeholder shows while Glide fetches the URL.
            imageView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(imageView).load(resolvedUrl)
                    .placeholder(R.drawable.bg_placeholder).centerCrop().into(imageView);
        } else {
            // Hiding alone does not stop an earlier request for this recycled view. Clearing
            // through Glide on a target wrapping imageView keeps an older load from filling it
            // later.
            imageView.setVisibility(View.GONE);
            com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with(imageView);
            requests.clear(imageView);
        }

        // New listeners are made on every bind, so each one captures the current item and not one
        // from a previous position.
        root.setOnClickListener(new ClickDispatcher(this, item, (byte) 6));
        root.setOnLongClickListener(new NotificationLongClickHandler(item, (byte) 1));
    }

    @Override
    public final int getItemCount() { return items.size(); }

}
