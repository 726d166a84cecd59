/*
 * Keeps the tab's label view, found once per holder, for the adapter to restyle on each bind.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;

public final class CategoryTabHolder extends RecyclerView.ViewHolder {
    public final TextView name;

    public CategoryTabHolder(View view) {
        super(view);
        name = view.findViewById(R.id.tabName);
    }
}
