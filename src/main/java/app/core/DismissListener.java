package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Closes a dialog from one of its buttons, or, as the update dialog's dismiss listener, stops
 * its download and lets the next update check run.
 */
public final class DismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final Object target;
    public final byte kind;

    public DismissListener(Dialog dialog, byte kind) {
        this.target = dialog;
        this.kind = kind;
    }

    public DismissListener(UpdateDownloader holder) {
        this.target = holder;
        this.kind = 0;
    }

    @Override
    public void onClick(View view) {
        ((Dialog) target).dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        UpdateDownloader holder = (UpdateDownloader) target;
        if (holder.call != null) holder.call.cancel();
        PendingFlags.inFlight = false;
    }
}
