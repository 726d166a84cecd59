/*
 * Mirrors the switch state onto the delivery charge field, setting both its visibility and whether
 * it is enabled.
 */
package app.core;

import android.view.View;
import android.widget.CompoundButton;

import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

/** The "delivery charge in advance" switch shows or hides the charge field. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AddProductActivity activity;
    public final byte kind;

    public CheckedChangeListener(AddProductActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // GONE rather than INVISIBLE, so the hidden field takes no space in the form.
        activity.binding.inDeliveryCharge.setVisibility(checked ? View.VISIBLE : View.GONE);
        // Disabling as well keeps the hidden field from taking focus or input.
        activity.binding.inDeliveryCharge.setEnabled(checked);
    }
}
