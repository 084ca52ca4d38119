/*
 * Reacts to the end of a card-move animation on the Big 2 board and acts only for the last card of
 * the moved batch. It updates the seat's card count. If that seat has no cards left, it locks the
 * screen, hides the controls and posts PlayingBig2EndRoundRunnable after 500 ms. Otherwise it
 * passes the turn and sends the seat message.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import big2.Card;

import java.util.ArrayList;

import utility.AppUtils;

class PlayingBig2MoveEndListener extends AnimatorListenerAdapter {
    final PlayingBig2 big2;
    final Card card;
    final int index;
    final ArrayList cards;
    final int seat;

    PlayingBig2MoveEndListener(PlayingBig2 big2, Card card, int index, ArrayList cards, int seat) {
        this.big2 = big2;
        this.card = card;
        this.index = index;
        this.cards = cards;
        this.seat = seat;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        card.bringToFront();
        if (card != null && card.getParent() != null) {
            ((ViewGroup) card.getParent()).invalidate();
        }
        // index is the card's position in cards, so with three cards only the listener for index 2
        // goes on.
        if (index == cards.size() - 1) {
            big2.gameState.cardCountViews[seat].setText("" + big2.seats.get(seat).getCards().size());
            if (big2.seats.get(seat).getCards().size() == 0) {
                AppUtils.setEnabledRecursive(big2.findViewById(R.id.frmMain), false);
                big2.hideMenu(false);
                big2.dismissDialogs();
                big2.findViewById(R.id.b_lin_button).setVisibility(View.INVISIBLE);
                big2.showTurnIndicator(-1);
                if (big2.uiHandler != null)
                    big2.uiHandler.postDelayedOrQueue(new PlayingBig2EndRoundRunnable(this), 500);
            } else if (big2.seats.get(seat).getCards().size() != 0) {
                if (seat == big2.bottomSeat) {
                    big2.refreshAfterDelay();
                }
                // Turn order wraps: rightSeat hands the turn to bottomSeat, and any other seat
                // hands it to seat + 1; for example, seat 1 moves to 2 unless 1 is the rightSeat.
                if (seat == big2.rightSeat) {
                    big2.gameState.turnSeat = big2.bottomSeat;
                } else {
                    big2.gameState.turnSeat = seat + 1;
                }
                big2.sendSeatMessage();
            }
        }
    }
}
