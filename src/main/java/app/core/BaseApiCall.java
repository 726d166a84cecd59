/*
 * Base class for calls run against an ApiClientImpl. Subclasses implement doExecute and report
 * outcomes through setFailedResult or setFailure. The default hooks report no skip, no required
 * features and an empty completion.
 */
package app.core;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class BaseApiCall {

    public final byte code;

    public BaseApiCall(int i) {
        this.code = (byte) i;
    }

    /**
     * Builds a status with code 19 and the message "SimpleName: localized message". For example, a
     * DeadObjectException without a message gives "DeadObjectException: null".
     */
    public static Status statusFromRemoteException(RemoteException e) {
        StringBuilder sb = new StringBuilder(e.getClass().getSimpleName());
        sb.append(": ");
        sb.append(e.getLocalizedMessage());
        return new Status(19, sb.toString(), null, null);
    }

    public abstract void doExecute(ApiClientImpl apiClientImpl) throws DeadObjectException;

    /**
     * Returns false in both branches. KeyBuilder.verify() runs first when clientRef holds a
     * client.
     */
    public boolean shouldSkip(ApiClientImpl apiClientImpl) {
        if (apiClientImpl.clientRef.get(null) != null) {
            KeyBuilder.verify();
            return false;
        }
        return false;
    }

    public ApiFeature[] getRequiredFeatures(ApiClientImpl apiClientImpl) {
        if (apiClientImpl.clientRef.get(null) != null) {
            KeyBuilder.verify();
            return null;
        }
        return null;
    }

    public void onComplete(CallTracker callTracker, boolean z) {
    }

    public abstract void setFailedResult(Status status);

    public abstract void setFailure(Exception exc);
}
