package app.core;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.galnonor.banglacommercebd.ui.supplier.SupplierRegistrationActivity;

/** Back on the supplier sign-up goes one step back; from the first step or the status panel it leaves. */
public final class BackPressCallback extends OnBackPressedCallback {
    public final SupplierRegistrationActivity activity;
    public final byte kind;

    public BackPressCallback(SupplierRegistrationActivity activity, byte kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.currentStep > 1 && activity.statusLayout.getVisibility() != View.VISIBLE) {
            activity.setStep(activity.currentStep - 1);
        } else {
            activity.finish();
        }
    }
}
