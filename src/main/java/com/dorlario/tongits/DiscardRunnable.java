/*
 * Delayed step with two forms, chosen by the constructor. With a DiscardAnimationListener, it only
 * asks that listener's multi object to settle the card for its seat. With a MeldTask, posted when
 * the seat's history is empty, it removes touch listeners from the current player's cards. It then
 * starts dealing, awards center points to the seat, and finishes that seat's turn with a
 * FinalizeRoundTask, which later opens the end-game popup.
 */
package com.dorlario.tongits;

import app.hand.CardView;

class DiscardRunnable implements Runnable {
    final MeldTask task;
    // The Wi-Fi table's form: settles the discard its listener animated.
    final DiscardAnimationListener discard;

    DiscardRunnable(MeldTask task) {
        this.task = task;
        this.discard = null;
    }

    DiscardRunnable(DiscardAnimationListener discard) {
        this.task = null;
        this.discard = discard;
    }

    @Override
    public void run() {
        if (discard != null) {
            discard.multi.settleDiscard(discard.card, discard.seat);
            return;
        }
        for (int j = 0; j < PlayingBig2.players.get(PlayingBig2.currentPlayer).getHistory().size(); j++) {
            CardView card = (CardView) PlayingBig2.players.get(PlayingBig2.currentPlayer).getHistory().get(j);
            card.setOnTouchListener(null);
        }
        task.listener.turn.game.startDealing();
        task.listener.turn.game.awardCenterPoints(task.listener.turn.seat);
        task.listener.turn.game.finishSeatTurn(task.listener.turn.seat, new FinalizeRoundTask(this));
    }
}
