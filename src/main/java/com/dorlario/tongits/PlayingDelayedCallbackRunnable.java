/*
 * Completes the Action stored in the coins runnable, so the game moves on after the winning
 * display.
 */
package com.dorlario.tongits;

class PlayingDelayedCallbackRunnable implements Runnable {
    final PlayingShowCoinsRunnable showCoins;

    PlayingDelayedCallbackRunnable(PlayingShowCoinsRunnable showCoins) {
        this.showCoins = showCoins;
    }

    @Override
    public void run() {
        showCoins.coins.step.onComplete();
    }
}
