/*
 * Watches a scrollbar fade animator and updates its controller when a run finishes. A cancel sets
 * a flag, so the end event that follows is swallowed and the flag is reset. On a normal end, the
 * controller goes to state 0 if fully faded out. Otherwise animationState becomes 2 and the host
 * view is redrawn.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorStateListener extends AnimatorListenerAdapter {
   public boolean cancelled;
   public final ScrollbarController owner;

   public AnimatorStateListener(ScrollbarController owner) {
      this.cancelled = false;
      this.owner = owner;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      this.cancelled = true;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // Android delivers onAnimationEnd after onAnimationCancel, so the flag consumes exactly that
      // one end event.
      if (this.cancelled) {
         this.cancelled = false;
      } else {
         ScrollbarController owner = this.owner;
         // An animated value of 0 means the fade ran all the way out.
         if (((Float)owner.fadeAnimator.getAnimatedValue()).floatValue() == 0.0F) {
            owner.animationState = 0;
            owner.setState(0);
         } else {
            owner.animationState = 2;
            owner.hostView.invalidate();
         }
      }
   }
}
