/*
 * Continues a meld after playMeldEffect, but acts only for the last card of turn.cards. It puts
 * the game's touch listener back on the seat's history cards, then branches. A five-card play gets
 * a meld view and hands off to PlayCardsTask. Any other size plays the shimmer and then either
 * ends the round through DiscardRunnable when the seat's history is empty, or passes the turn to
 * the next seat.
 */
package com.dorlario.tongits;

import android.view.View;

import app.hand.CardView;

import utility.BaseCallback;

class MeldTask extends BaseCallback {
    final MeldAnimationListener listener;

    MeldTask(MeldAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDone() {
        super.onDone();
        // Tasks for earlier cards do nothing, so this follow-up runs once per play.
        if (listener.index == listener.turn.cards.size() - 1) {
            for (int j = 0; j < PlayingBig2.players.get(listener.turn.seat).getHistory().size(); j++) {
                CardView card = (CardView) PlayingBig2.players.get(listener.turn.seat).getHistory().get(j);
                card.setOnTouchListener(listener.turn.game.touchListener);
            }
            // A five-card play gets a meld view spanning its first and last card
            if (listener.turn.cards.size() == 5) {
                if (listener.turn.seat == PlayingBig2.currentPlayer) {
                    listener.turn.game.startDealing();
                }
                // Each endpoint is corrected for the current scale about the card centre. For
                // example, with a 200 px wide card at scale 0.5, xs[0] = 100 becomes 100 + 0.5 *
                // 200 / 2 = 150. Indices 0 and 4 are the first and fifth cards.
                float x1 = (int) (listener.xs[0] + (1 - listener.turn.game.currentScale) * PlayingBig2.getCardDimensions()[0] / 2);
                float x2 = (int) (listener.xs[4] + (1 - listener.turn.game.currentScale) * PlayingBig2.getCardDimensions()[0] / 2);
                float y1 = (int) (listener.ys[0] + (1 - listener.turn.game.currentScale) * PlayingBig2.getCardDimensions()[1] / 2);
                float y2 = (int) (listener.ys[4] + (1 - listener.turn.game.currentScale) * PlayingBig2.getCardDimensions()[1] / 2);
                listener.turn.game.addMeldView(x1, x2, y1, y2, listener.turn.game.gameState.pageIndex,
                        listener.turn.seat, new PlayCardsTask(this));
            } else {
                listener.turn.game.playShimmerEffect(listener.isLast,
                        false, listener.turn.seat, listener.xs, listener.ys, listener.turn.cards);
                // An empty history ends the round here. The action panel is disabled and hidden,
                // popups are closed, startTurnForSeat gets -1, and DiscardRunnable runs 500 ms
                // later.
                if (PlayingBig2.players.get(listener.turn.seat).getHistory().size() == 0) {
                    utility.GameUtils.setEnabledRecursive(listener.turn.game.findViewById(R.id.actionPanel), false);
                    listener.turn.game.closeAllPopups();
                    listener.turn.game.findViewById(R.id.actionPanel).setVisibility(View.INVISIBLE);
                    listener.turn.game.startTurnForSeat(-1);
                    if (PlayingBig2.handler != null) {
                        PlayingBig2.handler.postDelayed(new DiscardRunnable(this), 500);
                    }
                    return;
                }
                if (PlayingBig2.players.get(listener.turn.seat).getHistory().size() != 0) {
                    if (listener.turn.seat == PlayingBig2.currentPlayer) {
                        listener.turn.game.startDealing();
                    }
                    // Pass the turn on, wrapping from the last seat back to the current player
                    if (listener.turn.seat == PlayingBig2.SEAT_THREE) {
                        // The next seat is the seat index plus one, except that SEAT_THREE wraps
                        // back to currentPlayer. For example, seat 1 passes to seat 2, while
                        // SEAT_THREE passes to currentPlayer.
                        listener.turn.game.gameState.lastIndex = PlayingBig2.currentPlayer;
                    } else {
                        listener.turn.game.gameState.lastIndex = listener.turn.seat + 1;
                    }
                    listener.turn.game.sendSeatMessage();
                }
            }
        }
    }
}
