package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class StaticLayoutAdapter extends RecyclerAdapter {
    public final int layoutRes;
    /**
     * Stored as a byte, so counts above 127 wrap: 128 becomes -128.
     */
    public final byte itemCount;

    public StaticLayoutAdapter(int layoutRes, int itemCount) {
        this.layoutRes = layoutRes;
        this.itemCount = (byte) itemCount;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Every position inflates the same layoutRes. No data is bound.
        return new StaticViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false));
    }
}
