/*
 * Waits for a discard animation to end, then hands a DiscardRunnable built from this listener to
 * the activity's handler. The start, repeat and cancel callbacks do nothing.
 */
package com.dorlario.tongits;

class DiscardAnimationListener implements android.animation.Animator.AnimatorListener {
   /**
    * Only multi is read here; card and seat travel with the listener that is passed to
    * DiscardRunnable.
    */
   final Playing_Multi multi;
   final utility.Card card;
   final int seat;

   DiscardAnimationListener(Playing_Multi multi, utility.Card card, int seat) {
      this.multi = multi;
      this.card = card;
      this.seat = seat;
   }

   @Override
   public void onAnimationCancel(android.animation.Animator animator) {
   }

   @Override
   public void onAnimationEnd(android.animation.Animator animator) {
      if(this.multi.handler != null) {
         this.multi.handler.postOrQueue(new DiscardRunnable(this));
      }

   }

   @Override
   public void onAnimationRepeat(android.animation.Animator animator) {
   }

   @Override
   public void onAnimationStart(android.animation.Animator animator) {
   }
}
