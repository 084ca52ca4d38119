/*
 * Second half of a round reset, posted by ResetRoundTask. It reattaches the game's touch listener
 * to the current player's cards, shows the action panel, resets its buttons with the stored flag,
 * and then passes control to the seat chosen by findSeatOfCard.
 */
package com.dorlario.tongits;

import android.view.View;

import app.hand.CardView;

class ResetRoundRunnable implements Runnable {
    final ResetRoundTask task;

    ResetRoundRunnable(ResetRoundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (int j = 0; j < PlayingBig2.players.get(PlayingBig2.currentPlayer).getHistory().size(); j++) {
            CardView card = (CardView) PlayingBig2.players.get(PlayingBig2.currentPlayer).getHistory().get(j);
            card.setOnTouchListener(task.game.touchListener);
        }
        task.game.findViewById(R.id.actionPanel).setVisibility(View.VISIBLE);
        task.game.resetButtons(task.buttonsEnabled);
        // The next seat is stored in lastIndex before sendSeatMessage runs, so that message sees
        // the new seat.
        task.game.gameState.lastIndex = task.game.findSeatOfCard();
        task.game.sendSeatMessage();
    }
}
