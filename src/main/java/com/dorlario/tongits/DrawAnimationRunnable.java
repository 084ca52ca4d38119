/*
 * On the UI thread, plays the winner-hand sound and builds a MeldView from the draw's cards, seat
 * and index. It then schedules the seat animation and the draw's step.
 */
package com.dorlario.tongits;

import app.meld.MeldView;

import utility.SoundPlayer;

class DrawAnimationRunnable implements Runnable {
   final UiThreadDrawRunnable draw;

   DrawAnimationRunnable(UiThreadDrawRunnable draw) {
      this.draw = draw;
   }

   @Override
   public void run() {
      SoundPlayer.getInstance(this.draw.multi.getApplicationContext()).playSound(SoundPlayer.soundWinnerHand);
      new MeldView(this.draw.multi.animationHelper, this.draw.multi, this.draw.cards, this.draw.seat, this.draw.index);
      if(this.draw.multi.handler != null) {
         this.draw.multi.handler.postDelayedOrQueue(new DrawDelayRunnable(this), 300L);
      }

      if(this.draw.multi.handler != null) {
         // Both delays are set in the same call, so the step runs about 500 ms after the seat
         // animation is asked for.
         this.draw.multi.handler.postDelayedOrQueue(new DrawFinishRunnable(this), 800L);
      }

   }
}
