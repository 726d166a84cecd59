/*
 * Sends a getService request across a Binder to the remote IGmsServiceBroker interface. The
 * callbacks binder and the request are written into a Parcel, and any remote exception is surfaced
 * from the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    public final void getService(ServiceCallbacks serviceCallbacks, ServiceRequest serviceRequest) {
        try {
            // Both parcels come from the pool and are recycled in finally, even when transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(serviceCallbacks);
                // Following the AIDL convention, the int 1 marks a non-null parcelable ahead of
                // the request's fields.
                data.writeInt(1);
                RequestCodec.writeToParcel(serviceRequest, data, 0);
                this.remote.transact(46, data, reply, 0);
                // readException rethrows any exception that the remote side wrote into the reply.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Errors such as RemoteException leave getService unchanged. The throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
