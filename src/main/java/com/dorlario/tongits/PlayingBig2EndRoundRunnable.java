/*
 * Closes a Big 2 round for the seat that emptied its hand. Points move to that seat first, then
 * its cards are revealed, and a PlayingBig2ResumeCallback takes over afterwards.
 */
package com.dorlario.tongits;

class PlayingBig2EndRoundRunnable implements Runnable {
    final PlayingBig2MoveEndListener listener;

    PlayingBig2EndRoundRunnable(PlayingBig2MoveEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.big2.transferPoints(listener.seat);
        listener.big2.revealCards(listener.seat, new PlayingBig2ResumeCallback(this));
    }
}
