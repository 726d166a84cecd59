/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** ProfileInstaller's broadcast receiver. */
public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
