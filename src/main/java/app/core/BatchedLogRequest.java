/*
 * Value wrapper around a list of log requests; equality, hash and string form all come from that
 * list.
 */
package app.core;

import java.util.ArrayList;

public final class BatchedLogRequest extends AbstractBatchedLogRequest {
    public final ArrayList logRequests;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractBatchedLogRequest) {
            return this.logRequests.equals(((BatchedLogRequest) ((AbstractBatchedLogRequest) obj)).logRequests);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the list hash with a fixed constant, so two requests with equal lists hash alike.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }

    public BatchedLogRequest(ArrayList arrayList) {
        this.logRequests = arrayList;
    }
}
