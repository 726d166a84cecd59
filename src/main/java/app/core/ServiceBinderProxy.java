/*
 * A binder proxy that passes an IBinder and a string unchanged to its base class.
 */
package app.core;

import android.os.IBinder;

public final class ServiceBinderProxy extends BaseBinderProxy {

    public ServiceBinderProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
