/*
 * Animates one card onto the stack. On start the card is made visible and brought to the front. On
 * end a CardStackRunnable built from this listener goes to the activity's handler, and that
 * runnable finishes the deal step only after the last card of seat 2.
 */
package com.dorlario.tongits;

import utility.Card;

class CardStackAnimationListener implements android.animation.Animator.AnimatorListener {
   final Playing_Multi multi;
   final Card card;
   final int seat;
   final int index;
   final java.util.ArrayList cards;
   final game.Action step;

   CardStackAnimationListener(Playing_Multi multi, Card card, int seat, int index, java.util.ArrayList cards, game.Action step) {
      this.multi = multi;
      this.card = card;
      this.seat = seat;
      this.index = index;
      this.cards = cards;
      this.step = step;
   }

   @Override
   public void onAnimationCancel(android.animation.Animator animator) {
   }

   @Override
   public void onAnimationEnd(android.animation.Animator animator) {
      // With no handler nothing is posted, so the step tied to this card is never run.
      if(this.multi.handler != null) {
         this.multi.handler.postOrQueue(new CardStackRunnable(this));
      }

   }

   @Override
   public void onAnimationRepeat(android.animation.Animator animator) {
   }

   @Override
   public void onAnimationStart(android.animation.Animator animator) {
      this.card.setVisibility(0);
      this.card.bringCardToFront();
   }
}
