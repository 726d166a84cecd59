/*
 * Holds the views of the sessions screen. It finds each one once by id in the inflated
 * activity_sessions layout, so the screen reads fields instead of repeating lookups. The static
 * inflate method is the only way to build one.
 */
package app.core;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonor.banglacommercebd.R;

/** Views of the sessions screen (activity_sessions). */
public final class ActivitySessionsBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    /**
     * Both are plain TextViews, so the revoke action is a clickable text rather than a Button.
     */
    public final TextView countText, revokeOthersButton;

    private ActivitySessionsBinding(LinearLayout root) {
        this.root = root;
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        countText = root.findViewById(R.id.countText);
        revokeOthersButton = root.findViewById(R.id.revokeOthersButton);
    }

    public static ActivitySessionsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must set root as its content
        // view. The cast requires the layout's top view to be a LinearLayout.
        return new ActivitySessionsBinding((LinearLayout) inflater.inflate(R.layout.activity_sessions, null, false));
    }
}
