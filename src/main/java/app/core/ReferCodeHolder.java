package app.core;

import com.galnonor.banglacommercebd.ui.reseller.VerifyResellerActivity;

/** The verification screen behind a tappable referral code (ClickDispatcher's refer-code branch). */
public final class ReferCodeHolder {
    public final VerifyResellerActivity target;

    public ReferCodeHolder(VerifyResellerActivity target) {
        this.target = target;
    }
}
