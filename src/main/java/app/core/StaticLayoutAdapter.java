/*
 * Shows itemCount identical rows, each inflated from layoutRes, with nothing bound per position.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class StaticLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int layoutRes;
    public final int itemCount;

    public StaticLayoutAdapter(int layoutRes, int itemCount) {
        this.layoutRes = layoutRes;
        this.itemCount = itemCount;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; inflating
        // with attachToRoot false leaves adding the view to RecyclerView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false)) { };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
