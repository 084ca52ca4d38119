/*
 * Ends each card's flight in a meld or play: it raises the card, redraws the parent, and calls
 * playMeldEffect with a MeldTask that carries the sequence on. The position arrays, offsets and
 * flags are kept here so that MeldTask and PlayCardsTask can read them later through this
 * listener.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import app.hand.CardView;

class MeldAnimationListener extends AnimatorListenerAdapter {
    final PlayerTurn turn;
    final CardView card;
    final int index;
    final float[] xs;
    final float[] ys;
    final int[] offsets;
    final boolean isMeld;
    final boolean isLast;

    MeldAnimationListener(PlayerTurn turn, CardView card, int i, float[] xs, float[] ys, int[] offsets,
                          boolean isMeld, boolean isLast) {
        this.turn = turn;
        this.card = card;
        this.index = i;
        this.xs = xs;
        this.ys = ys;
        this.offsets = offsets;
        this.isMeld = isMeld;
        this.isLast = isLast;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        card.bringToFront();

        // Only the listener for the last card in turn.cards starts animateMeldSequence and updates
        // the seat's discard label to its current history count.
        if (index == turn.cards.size() - 1) {
            turn.game.animateMeldSequence();
            turn.game.gameState.discardLabels[turn.seat].
                    setText(PlayingBig2.players.get(turn.seat).getHistory().size() + "");
        }
        if (card != null && card.getParent() != null) {
            ((ViewGroup) card.getParent()).invalidate();
        }
        turn.game.playMeldEffect(xs, ys, offsets, card, index, turn.cards, isMeld, isLast, new MeldTask(this));
    }
}
