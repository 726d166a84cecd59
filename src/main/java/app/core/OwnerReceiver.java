/*
 * Forwards every broadcast to the owner's onChange and ignores the context and intent. Which
 * broadcasts arrive depends on how the receiver is registered.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class OwnerReceiver extends BroadcastReceiver {
   public final BroadcastHandler owner;

   public OwnerReceiver(BroadcastHandler owner) {
      this.owner = owner;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.owner.onChange();
   }
}
