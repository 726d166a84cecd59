/*
 * Holds the views of one session row; the caller passes in views it has already found, so no
 * lookup happens here.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of one item_session row. */
public final class SessionItemBinding {
    public final LinearLayout root;
    public final TextView current, device, ip, lastUsed, revoke;

    public SessionItemBinding(LinearLayout root, TextView current, TextView device, TextView ip, TextView lastUsed, TextView revoke) {
        this.root = root;
        this.current = current;
        this.device = device;
        this.ip = ip;
        this.lastUsed = lastUsed;
        this.revoke = revoke;
    }
}
