/*
 * Waits for a card's show animation to end, then posts a ShowCardRunnable built from this
 * listener. That runnable throws the card at its index only when flag is true. The other callbacks
 * do nothing.
 */
package com.dorlario.tongits;

class ShowCardAnimationListener implements android.animation.Animator.AnimatorListener {
   final Playing_Multi multi;
   /**
    * When false, the animation only shows the card, and nothing is thrown afterwards.
    */
   final boolean flag;
   final utility.Card card;
   final int index;

   ShowCardAnimationListener(Playing_Multi multi, boolean flag, utility.Card card, int index) {
      this.multi = multi;
      this.flag = flag;
      this.card = card;
      this.index = index;
   }

   @Override
   public void onAnimationCancel(android.animation.Animator animator) {
   }

   @Override
   public void onAnimationEnd(android.animation.Animator animator) {
      if(this.multi.handler != null) {
         this.multi.handler.postOrQueue(new ShowCardRunnable(this));
      }

   }

   @Override
   public void onAnimationRepeat(android.animation.Animator animator) {
   }

   @Override
   public void onAnimationStart(android.animation.Animator animator) {
   }
}
