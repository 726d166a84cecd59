/*
 * Inflates activity_favourites unattached and keeps the refresh container, the list and the
 * empty-state view, holding the three views the screen uses.
 */
package app.core;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonor.banglacommercebd.R;

/** Views of the favourites screen (activity_favourites). */
public final class FavouritesBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyView;

    private FavouritesBinding(LinearLayout root) {
        this.root = root;
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
    }

    public static FavouritesBinding inflate(LayoutInflater inflater) {
        // The layout's top view must be a LinearLayout, or this cast throws ClassCastException
        // when the screen is built.
        return new FavouritesBinding((LinearLayout) inflater.inflate(R.layout.activity_favourites, null, false));
    }
}
