/*
 * Long-pressing a picked image removes the image at this listener's index from the form's list,
 * then redraws the image row.
 */
package app.core;

import android.view.View;

import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

/** A long press on a newly picked image removes it. */
public final class RemoveImageListener implements View.OnLongClickListener {
    public final AddProductActivity activity;
    public final int index;

    public RemoveImageListener(AddProductActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View view) {
        // The index was fixed when the listener was made, so it is checked against the list's
        // current size first.
        if (index < activity.imageUris.size()) activity.imageUris.remove(index);
        activity.refreshImageRow();
        return true;
    }
}
