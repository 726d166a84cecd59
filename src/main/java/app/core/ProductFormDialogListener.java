/*
 * One DialogInterface listener for two of the product form's dialogs, told apart by kind. Kind 0
 * stores the picked category's id and redraws its label. Any other kind shows the spinner and
 * enqueues deletion of the current product, with the answer going to AddProductCallback kind 1.
 */
package app.core;

import android.content.DialogInterface;

import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

/** The product form's dialogs: 0 a category was picked (which = its position), 1 delete confirmed. */
public final class ProductFormDialogListener implements DialogInterface.OnClickListener {
    public final AddProductActivity activity;
    public final byte kind;

    public ProductFormDialogListener(AddProductActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // which must be a valid index into activity.categories, so the dialog's items must be
            // built from that same list in the same order.
            activity.categoryId = activity.categories.get(which).id;
            activity.showCategory();
            return;
        }
        ProgressUtils.showProgress(activity);
        activity.api().deleteSupplierProduct(activity.productId).enqueue(new AddProductCallback(activity, (byte) 1));
    }
}
