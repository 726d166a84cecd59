package app.core;

import android.widget.LinearLayout;

public final class ViewHolderBinding extends RecyclerHolder {
    public final RowBinding binding;

    public ViewHolderBinding(RowBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
