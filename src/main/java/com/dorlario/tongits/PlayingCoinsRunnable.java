/*
 * Holds the cards, board and seat for a winning-hand display, plus the Action to complete
 * afterwards. On run, it hands itself to PlayingShowCoinsRunnable on the UI thread, which reads
 * these fields.
 */
package com.dorlario.tongits;

import game.Action;

import java.util.ArrayList;

class PlayingCoinsRunnable implements Runnable {
    final Playing playing;
    final ArrayList cards;
    final int boardIndex;
    final int seatIndex;
    final Action step;

    PlayingCoinsRunnable(Playing playing, ArrayList cards, int boardIndex, int seatIndex, Action step) {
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
