/*
 * Calls moveCardsToGroup for the coins runnable's boardIndex, passing false and 200, during the
 * winning display.
 */
package com.dorlario.tongits;

class PlayingDelayedRedealRunnable implements Runnable {
    final PlayingShowCoinsRunnable showCoins;

    PlayingDelayedRedealRunnable(PlayingShowCoinsRunnable showCoins) {
        this.showCoins = showCoins;
    }

    @Override
    public void run() {
        showCoins.coins.playing.moveCardsToGroup(false, showCoins.coins.boardIndex, 200);
    }
}
