/*
 * Passes a binder and a string to the base proxy without adding any behavior.
 */
package app.core;

import android.os.IBinder;

public final class RemoteServiceProxy extends BaseRemoteProxy {
    public RemoteServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
