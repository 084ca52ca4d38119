/*
 * Runs after a show animation ends and passes the card and its index to throwCard. Nothing is
 * thrown when the listener's flag is false.
 */
package com.dorlario.tongits;

class ShowCardRunnable implements Runnable {
   final ShowCardAnimationListener listener;

   ShowCardRunnable(ShowCardAnimationListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      if(this.listener.flag) {
         this.listener.multi.throwCard(this.listener.card, this.listener.index);
      }

   }
}
