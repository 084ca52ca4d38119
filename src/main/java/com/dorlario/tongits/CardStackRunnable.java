/*
 * Runs after a card's stack animation ends. Only for the final card of seat 2 does it reset the
 * base stack image and run the pending step.
 */
package com.dorlario.tongits;

import android.widget.ImageView;

import utility.Card;

class CardStackRunnable implements Runnable {
   final CardStackAnimationListener listener;

   CardStackRunnable(CardStackAnimationListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      // This passes once per deal: with three cards, only index 2 at seat 2 gets through.
      if(this.listener.seat == 2 && this.listener.index == this.listener.cards.size() - 1) {
         ((ImageView)this.listener.multi.findViewById(R.id.ivBaseCardStack)).setImageResource(Card.backImageIds[0]);
         this.listener.multi.runStep(this.listener.step);
      }

   }
}
