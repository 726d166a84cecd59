package app.core;

import com.galnonor.banglacommercebd.ui.account.SessionsActivity;

/** The sessions screen behind a SessionAdapter; a row's revoke tap asks it to confirm. */
public final class SessionListener {
    public final SessionsActivity activity;

    public SessionListener(SessionsActivity activity) {
        this.activity = activity;
    }
}
