/*
 * Holds the views of one notification row: title, body, time, a text icon, an image, an inner
 * container and an unread marker.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

/** Views of one item_notification row. */
public final class ItemNotificationBinding {
    public final LinearLayout root;
    public final TextView body, icon;
    public final ShapeableImageView image;
    public final LinearLayout container;
    public final TextView time, title;
    public final View unread;

    /**
     * Parameters are stored unchanged. body, icon, image, time, title and unread come from nBody,
     * nIcon, nImage, nTime, nTitle and nUnread.
     */
    public ItemNotificationBinding(LinearLayout root, TextView nBody, TextView nIcon, ShapeableImageView nImage,
                                   LinearLayout container, TextView nTime, TextView nTitle, View nUnread) {
        this.root = root;
        this.body = nBody;
        this.icon = nIcon;
        this.image = nImage;
        this.container = container;
        this.time = nTime;
        this.title = nTitle;
        this.unread = nUnread;
    }
}
