/*
 * Plays the winner-hand sound and builds a CardGroup from the coins runnable's cards, board and
 * seat. It then schedules moveCardsToGroup after 300 ms and the Action's onComplete after 800 ms,
 * so the regroup comes before the step finishes.
 */
package com.dorlario.tongits;

import utility.CardGroup;
import utility.SoundPlayer;

class PlayingShowCoinsRunnable implements Runnable {
    final PlayingCoinsRunnable coins;

    PlayingShowCoinsRunnable(PlayingCoinsRunnable coins) {
        this.coins = coins;
    }

    @Override
    public void run() {
        SoundPlayer.getInstance(coins.playing.getApplicationContext()).playSound(SoundPlayer.soundWinnerHand);
        new CardGroup(coins.playing.deck, coins.playing, coins.cards, coins.boardIndex, coins.seatIndex);
        if (coins.playing.uiHandler != null) coins.playing.uiHandler.postDelayedOrQueue(new PlayingDelayedRedealRunnable(this), 300);
        if (coins.playing.uiHandler != null) coins.playing.uiHandler.postDelayedOrQueue(new PlayingDelayedCallbackRunnable(this), 800);
    }
}
