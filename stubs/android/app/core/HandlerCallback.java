/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.os.Handler;
import android.os.Message;

/** Glide's ResourceRecycler handler callback. */
public class HandlerCallback implements Handler.Callback {
    public HandlerCallback(byte kind) {
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
