/*
 * Arranges the hand only when the finished deal animation belongs to the last index of handCards,
 * so the hand is arranged once per deal.
 */
package com.dorlario.tongits;

class PlayingRefreshAfterDealRunnable implements Runnable {
    final PlayingDealAnimListener listener;

    PlayingRefreshAfterDealRunnable(PlayingDealAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.index == listener.playing.handCards.size() - 1) listener.playing.arrangeHand();
    }
}
