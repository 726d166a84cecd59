/*
 * Kind 1 restarts authentication through BiometricLock with a MultiCallback of kind 0 for the
 * owner. Any other kind calls finishAffinity, which closes the owner and the activities below it
 * in its task.
 */
package app.core;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

/** The app-lock dialog's buttons: 1 asks for the fingerprint again, 2 leaves the app. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final FragmentActivity owner;
    public final byte kind;

    public DialogActionListener(FragmentActivity owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            BiometricLock.authenticate(owner, null, new MultiCallback(owner, (byte) 0));
        } else {
            owner.finishAffinity();
        }
    }
}
