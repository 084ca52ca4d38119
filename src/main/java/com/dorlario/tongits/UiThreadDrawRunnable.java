/*
 * Carries a draw's cards, seat, index and step, and moves the draw animation onto the UI thread.
 * There DrawAnimationRunnable reads these fields through this object.
 */
package com.dorlario.tongits;

class UiThreadDrawRunnable implements Runnable {
   final Playing_Multi multi;
   final java.util.ArrayList cards;
   final int seat;
   final int index;
   final game.Action step;

   UiThreadDrawRunnable(Playing_Multi multi, java.util.ArrayList cards, int seat, int index, game.Action step) {
      this.multi = multi;
      this.cards = cards;
      this.seat = seat;
      this.index = index;
      this.step = step;
   }

   @Override
   public void run() {
      // runOnUiThread runs the animation at once if already on the UI thread, and otherwise posts
      // it to that thread.
      this.multi.runOnUiThread(new DrawAnimationRunnable(this));
   }
}
