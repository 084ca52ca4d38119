package com.dorlario.tongits;

import game.flow.Step;

import java.util.ArrayList;

/**
 * Bundles the data for showing a card group and later starting step. It then moves that work onto
 * the UI thread.
 */
class PlayingCoinsRunnable implements Runnable {
    final Playing playing;
    final ArrayList cards;
    final int boardIndex;
    final int seatIndex;
    final Step step;

    PlayingCoinsRunnable(Playing playing, ArrayList cards, int boardIndex, int seatIndex, Step step) {
        this.playing = playing;
        this.cards = cards;
        this.boardIndex = boardIndex;
        this.seatIndex = seatIndex;
        this.step = step;
    }

    @Override
    public void run() {
        playing.runOnUiThread(new PlayingShowCoinsRunnable(this));
    }
}
