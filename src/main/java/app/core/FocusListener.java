package app.core;

import android.view.View;

import com.galnonor.banglacommercebd.ui.product.ResellProductActivity;

/** Kind 2: leaving the selling price brings it back into the allowed range. */
public final class FocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final ResellProductActivity activity;

    public FocusListener(ResellProductActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) activity.clampSellPrice();
    }
}
