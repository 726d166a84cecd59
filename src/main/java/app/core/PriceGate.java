package app.core;

import android.content.Context;

import com.galnonor.banglacommercebd.R;

/** What stands in place of a price that the server keeps hidden from this user. */
public final class PriceGate {

    public static CharSequence lockedLabel(Context context) {
        return context.getString(R.string.price_locked_label);
    }
}
