/*
 * Fires 300 ms into a draw and calls animateSeat(false, ...) for the drawing seat with 200.
 */
package com.dorlario.tongits;

class DrawDelayRunnable implements Runnable {
   final DrawAnimationRunnable animation;

   DrawDelayRunnable(DrawAnimationRunnable animation) {
      this.animation = animation;
   }

   @Override
   public void run() {
      this.animation.draw.multi.animateSeat(false, this.animation.draw.seat, 200);
   }
}
