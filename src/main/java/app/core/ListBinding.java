/*
 * Inflates activity_list and keeps its title, empty text, swipe-refresh and RecyclerView, found
 * once by id.
 */
package app.core;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonor.banglacommercebd.R;

/** Views of a plain titled list screen (activity_list). */
public final class ListBinding {
    public final LinearLayout root;
    public final TextView titleText, emptyText;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    /**
     * Private; instances come only from inflate.
     */
    private ListBinding(LinearLayout root) {
        this.root = root;
        titleText = root.findViewById(R.id.titleText);
        emptyText = root.findViewById(R.id.emptyText);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static ListBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout_ attributes are not applied here.
        // The root must be a LinearLayout for the cast.
        return new ListBinding((LinearLayout) inflater.inflate(R.layout.activity_list, null, false));
    }
}
