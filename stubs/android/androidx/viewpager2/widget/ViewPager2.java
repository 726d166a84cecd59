/*
 * Stand-in for androidx.viewpager2.widget.ViewPager2: like the real one, a horizontal RecyclerView
 * whose pages fill the pager; it scrolls to the current page, snaps to the nearest page after a
 * swipe and tells the page-change callbacks.
 */
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends FrameLayout {
    private final RecyclerView pages;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private int currentItem;
    private int offscreenPageLimit = -1;
    private boolean userInputEnabled = true;
    private float downX;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (getWidth() > 0) setCurrentItem(Math.round(pages.computeHorizontalScrollOffset() / (float) getWidth()), true);
            }
        });
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        pages.setAdapter(adapter);
        currentItem = 0;
    }

    public RecyclerView.Adapter getAdapter() {
        return pages.getAdapter();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Shows the page; callbacks hear onPageSelected when the page changes. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = pages.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        pages.scrollToPosition(item);
        if (item == currentItem) return;
        currentItem = item;
        for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageSelected(item);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Every page is built at once, so the limit is only kept. */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    /** With user input off, a horizontal drag is kept from the pages; taps still reach them. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return !userInputEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !userInputEnabled || super.onTouchEvent(ev);
    }

    /** Hears page changes. */
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }
}
