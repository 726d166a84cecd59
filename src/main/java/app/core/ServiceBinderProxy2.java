/*
 * Binder proxy that only forwards its target and descriptor to the base proxy.
 */
package app.core;

import android.os.IBinder;

public final class ServiceBinderProxy2 extends BaseBinderProxy {
    public ServiceBinderProxy2(IBinder target, String desc) {
        super(target, desc);
    }
}
