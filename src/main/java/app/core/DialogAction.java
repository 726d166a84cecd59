/*
 * Closes the dialog and then calls loadPaymentInfo(false) on the registration screen.
 */
package app.core;

import android.content.DialogInterface;

import com.galnonor.banglacommercebd.ui.supplier.SupplierRegistrationActivity;

/** "OK" on the application-submitted dialog: the screen turns to the application's status. */
public final class DialogAction implements DialogInterface.OnClickListener {
    public final SupplierRegistrationActivity activity;
    public final byte kind;

    public DialogAction(SupplierRegistrationActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before the reload, so the dialog is already gone while the screen updates.
        dialog.dismiss();
        activity.loadPaymentInfo(false);
    }
}
