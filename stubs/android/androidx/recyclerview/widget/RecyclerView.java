/*
 * Stand-in for androidx.recyclerview.widget.RecyclerView (the AAR cannot be linked here): a
 * FrameLayout holding a ScrollView (or HorizontalScrollView) with a LinearLayout, into which the
 * adapter's holders are created and bound, one per item, without recycling. Only the members the
 * app calls, plus the observer plumbing ViewPager2 shares.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;

    private final LinearLayout list;
    private FrameLayout scroller;
    private Adapter adapter;
    private LayoutManager layout;
    private int pendingScroll = NO_POSITION;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Only SCROLL_STATE_IDLE is ever reported, 100 ms after the last scroll change; unlike the
     * real class, listeners never hear DRAGGING or SETTLING.
     */
    private final Runnable settle = () -> {
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrollStateChanged(this, SCROLL_STATE_IDLE);
    };
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override public void onChanged() { rebuild(); }
        @Override public void onItemRangeChanged(int start, int count) {
            for (int i = start; i < start + count && i < holders.size(); i++) bind(holders.get(i), i);
        }
        @Override public void onItemRangeInserted(int start, int count) { insert(start, count); }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        // With no layout manager the items here still lay out as a vertical list, whereas the real
        // RecyclerView lays out no items until a manager is set.
        setLayoutManager(null);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        if (layout instanceof LinearLayoutManager) ((LinearLayoutManager) layout).recyclerView = this;
        // Any manager other than a horizontal LinearLayoutManager gives the same vertical single
        // list, and reverseLayout has no effect, unlike the real managers, which lay items out
        // themselves.
        boolean horizontal = layout instanceof LinearLayoutManager
                && ((LinearLayoutManager) layout).getOrientation() == HORIZONTAL;
        if (scroller != null) {
            scroller.removeView(list);
            removeView(scroller);
        }
        list.setOrientation(horizontal ? HORIZONTAL : VERTICAL);
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(list, new LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        scroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, x - oldX, y - oldY);
            removeCallbacks(settle);
            postDelayed(settle, 100);
        });
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Brings the item to the start of the list at the next layout. */
    public void scrollToPosition(int position) {
        pendingScroll = position;
        requestLayout();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scroller.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return scroller.canScrollHorizontally(direction);
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return scroller.getScrollX();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Like LinearLayoutManager, an item that matches the parent along the list gets the list's size.
        boolean horizontal = list.getOrientation() == HORIZONTAL;
        int size = MeasureSpec.getSize(horizontal ? widthSpec : heightSpec);
        for (ViewHolder h : holders) {
            if (!h.fill || size <= 0) continue;
            if (horizontal) h.itemView.getLayoutParams().width = size;
            else h.itemView.getLayoutParams().height = size;
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingScroll >= 0 && pendingScroll < holders.size()) {
            View item = holders.get(pendingScroll).itemView;
            scroller.scrollTo(item.getLeft(), item.getTop());
        }
        pendingScroll = NO_POSITION;
    }

    int lastVisiblePosition() {
        boolean horizontal = list.getOrientation() == HORIZONTAL;
        int start = horizontal ? scroller.getScrollX() : scroller.getScrollY();
        int end = start + (horizontal ? getWidth() : getHeight());
        for (int i = holders.size() - 1; i >= 0; i--) {
            View v = holders.get(i).itemView;
            if ((horizontal ? v.getLeft() : v.getTop()) < end && (horizontal ? v.getRight() : v.getBottom()) > start) return i;
        }
        return NO_POSITION;
    }

    private void rebuild() {
        for (ViewHolder h : holders) h.position = NO_POSITION;
        holders.clear();
        list.removeAllViews();
        insert(0, adapter == null ? 0 : adapter.getItemCount());
    }

    @SuppressWarnings("unchecked")
    private void insert(int start, int count) {
        for (int i = start; i < start + count; i++) {
            // The parent handed to onCreateViewHolder is the inner LinearLayout, not this
            // RecyclerView as in the real class, so item views inflated against it get
            // LinearLayout layout params.
            ViewHolder h = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            h.fill = lp != null && (list.getOrientation() == HORIZONTAL ? lp.width : lp.height) == LayoutParams.MATCH_PARENT;
            holders.add(i, h);
            list.addView(h.itemView, i);
        }
        for (int i = start; i < holders.size(); i++) holders.get(i).position = i;
        for (int i = start; i < start + count; i++) bind(holders.get(i), i);
        // As after a real layout pass, scroll listeners hear onScrolled(0, 0) once the items are in.
        post(() -> {
            for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, 0, 0);
        });
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    /** Creates and binds the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(positionStart, itemCount);
        }
    }

    /** Hears an adapter's change notifications. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }
    }

    /** One item view and its place in the adapter. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        boolean fill;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Decides how items are laid out; see LinearLayoutManager. */
    public abstract static class LayoutManager {
    }

    /** Hears scrolling of the list. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
