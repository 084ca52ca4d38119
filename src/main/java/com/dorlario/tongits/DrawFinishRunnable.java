/*
 * Last link of the draw chain: it executes the draw's game step 800 ms after the meld is shown.
 */
package com.dorlario.tongits;

class DrawFinishRunnable implements Runnable {
   final DrawAnimationRunnable animation;

   DrawFinishRunnable(DrawAnimationRunnable animation) {
      this.animation = animation;
   }

   @Override
   public void run() {
      this.animation.draw.step.execute();
   }
}
