/*
 * End-of-round step for a five-card play that emptied the seat's history. It removes touch
 * listeners from the current player's cards, starts dealing, awards center points to the seat, and
 * finishes that seat's turn with an EndRoundTask, whose popup follows 1200 ms later.
 */
package com.dorlario.tongits;

import app.hand.CardView;

class RemoveCardsRunnable implements Runnable {
    final PlayCardsTask playTask;

    RemoveCardsRunnable(PlayCardsTask playTask) {
        this.playTask = playTask;
    }

    @Override
    public void run() {
        for (int j = 0; j < PlayingBig2.players.get(PlayingBig2.currentPlayer).getHistory().size(); j++) {
            CardView card = (CardView) PlayingBig2.players.get(PlayingBig2.currentPlayer).getHistory().get(j);
            card.setOnTouchListener(null);
        }
        playTask.task.listener.turn.game.startDealing();
        playTask.task.listener.turn.game.awardCenterPoints(playTask.task.listener.turn.seat);
        playTask.task.listener.turn.game.finishSeatTurn(playTask.task.listener.turn.seat, new EndRoundTask(this));
    }
}
