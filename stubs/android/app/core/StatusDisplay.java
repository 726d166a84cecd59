/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.os.Handler;
import android.widget.TextView;

/** androidx.biometric's FingerprintDialogFragment. */
public class StatusDisplay {
    public Handler handler;
    public DelayedTask clearTask;
    public TextView statusText;
}
