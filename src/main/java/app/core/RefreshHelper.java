package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.IntConsumer;

/**
 * Paging of a list: reload() asks the loader for page 1, and scrolling near the end asks for the
 * next page while one is left. The screen reports each answer through onPageLoaded, or clears
 * loading when a request fails.
 */
public final class RefreshHelper extends RecyclerView.OnScrollListener {
    public final IntConsumer loader;
    public boolean loading;
    public int page;
    public int lastPage = 1;

    public RefreshHelper(IntConsumer loader) {
        this.loader = loader;
    }

    public void reload() {
        page = 0;
        lastPage = 1;
        loadNext();
    }

    private void loadNext() {
        loading = true;
        loader.accept(page + 1);
    }

    public void onPageLoaded(int page, int lastPage) {
        this.page = page;
        this.lastPage = Math.max(1, lastPage);
        loading = false;
    }

    /** Asks for the next page once the last three rows are in view. */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || page >= lastPage || page == 0) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null) return;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 3) loadNext();
    }
}
