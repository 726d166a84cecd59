/*
 * Sets the activity's content to activity_notifications and looks up its four views once, so it
 * must be constructed before the activity touches any of these fields.
 */
package app.core;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonor.banglacommercebd.R;

/** Views of activity_notifications: the notices, the notification list and its empty text. */
public final class NotificationsBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView noticeList, recyclerView;
    public final TextView emptyText;

    public NotificationsBinding(Activity activity) {
        // The layout has to be set first; otherwise the findViewById calls below would return
        // null.
        activity.setContentView(R.layout.activity_notifications);
        swipeRefresh = activity.findViewById(R.id.swipeRefresh);
        noticeList = activity.findViewById(R.id.noticeList);
        recyclerView = activity.findViewById(R.id.recyclerView);
        emptyText = activity.findViewById(R.id.emptyText);
    }
}
