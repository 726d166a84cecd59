/*
 * Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout: a FrameLayout around its
 * content that shows a spinner while refreshing. There is no pull gesture; the refresh listener
 * sits in mListener, as in the real class.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    OnRefreshListener mListener;
    private boolean refreshing;
    private ProgressBar spinner;
    private int color;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        color = colorResIds.length > 0 ? getContext().getColor(colorResIds[0]) : 0;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && spinner == null) {
            spinner = new ProgressBar(getContext());
            if (color != 0) spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (spinner != null) {
            spinner.setVisibility(refreshing ? VISIBLE : GONE);
            spinner.bringToFront();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Told when the user asks for a refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
