/*
 * Posted by DelayedTurnRunnable with a 1000 ms delay, it calls animateSeat(false, ...) for that
 * runnable's seat with 100.
 */
package com.dorlario.tongits;

class DelayedTurnEndRunnable implements Runnable {
    final DelayedTurnRunnable turn;

    DelayedTurnEndRunnable(DelayedTurnRunnable turn) {
        this.turn = turn;
    }

    @Override
    public void run() {
        this.turn.multi.animateSeat(false, this.turn.seat, 100);
    }
}
