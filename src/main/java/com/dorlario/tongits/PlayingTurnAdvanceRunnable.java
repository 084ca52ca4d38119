/*
 * Passes the turn after a flying effect by sending the seat message for the seat after the acting
 * one.
 */
package com.dorlario.tongits;

class PlayingTurnAdvanceRunnable implements Runnable {
    final PlayingRemoveViewRunnable removeRunnable;

    PlayingTurnAdvanceRunnable(PlayingRemoveViewRunnable removeRunnable) {
        this.removeRunnable = removeRunnable;
    }

    @Override
    public void run() {
        // Next seat, wrapping around after seat 2
        int boardIndex = (removeRunnable.listener.effect.seat == 2) ? 0 : removeRunnable.listener.effect.seat + 1;
        // For example, seat 0 gives 1, seat 1 gives 2, and seat 2 gives 0.
        removeRunnable.listener.effect.playing.sendSeatMessage(boardIndex);
    }
}
