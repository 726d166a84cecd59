/*
 * TextWatcher that recomputes the resell screen's summary after every edit of the selling price.
 * Only afterTextChanged acts, by calling refreshSummary; the other two callbacks are required by
 * the interface and stay empty, and kind is stored but not read here.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonor.banglacommercebd.ui.product.ResellProductActivity;

/** Kind 5: the resell screen's earnings follow the selling price as it is typed. */
public final class PriceWatcher implements TextWatcher {
    public final byte kind;
    public final ResellProductActivity activity;

    public PriceWatcher(ResellProductActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.refreshSummary();
    }
}
