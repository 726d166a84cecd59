package app.core;

import android.view.View;

import com.galnonor.banglacommercebd.ui.product.ResellProductActivity;

/** Kind 1 the locked-price link, 2 the unlock button: both lead to seeing the price. */
public final class ResellClickListener implements View.OnClickListener {
    public final byte kind;
    public final ResellProductActivity activity;

    public ResellClickListener(ResellProductActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.unlockPrice();
    }
}
