/*
 * Callback created for each seat during dealing; only the instance whose index is the last seat
 * does any work. That instance lays out the history cards of every seat except the current
 * player's. It animates each card to a half-scale position worked out from the seat's anchor view.
 * After 500 ms it posts DealFinishedRunnable, which passes round and callback to showRoundResults.
 * Seat state is read through the static PlayingBig2 fields.
 */
package com.dorlario.tongits;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.hand.CardView;

import java.util.ArrayList;

import utility.BaseCallback;
import utility.GameUtils;

class DealCardsTask extends BaseCallback {
    final PlayingBig2 game;
    final int index;
    final String tag;
    final int round;
    final BaseCallback callback;

    DealCardsTask(PlayingBig2 game, int index, String tag,
                  int round, BaseCallback callback) {
        this.game = game;
        this.index = index;
        this.tag = tag;
        this.round = round;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        super.onDone();
        // A single anchor buffer is reused across seats. A seat that matches none of the anchor
        // branches keeps the previous seat's position, or 0,0 if it is the first seat handled.
        final int[] startPos = new int[2];

        // Once the last player's deal step is done, lay out the cards of every other player
        if (index == PlayingBig2.players.size() - 1) {
            for (int i = 0; i < PlayingBig2.players.size(); i++) {
                if (i == PlayingBig2.currentPlayer) {
                    continue;
                }

                ArrayList<CardView> cards = PlayingBig2.players.get(i).getHistory();

                if (i == PlayingBig2.currentPlayer) {
                    game.findViewById(ResourceIds.currentPlayerAnchor).getLocationInWindow(startPos);
                } else if (i == PlayingBig2.firstTurn) {
                    game.findViewById(ResourceIds.seatOneAnchor).getLocationInWindow(startPos);
                } else if (i == PlayingBig2.SEAT_TWO) {
                    game.findViewById(ResourceIds.seatTwoAnchor).getLocationInWindow(startPos);
                } else if (i == PlayingBig2.SEAT_THREE) {
                    game.findViewById(ResourceIds.seatThreeAnchor).getLocationInWindow(startPos);
                }
                float[] cardXPositions;
                float[] cardYPositions;

                // Seat three, and any other seat that is neither the current player nor seat two,
                // ask for layouts with different flag combinations, while seat two uses the
                // all-false defaults. In each pair, the fourth argument is true for the array used
                // as X and false for the one used as Y.
                if (i != PlayingBig2.currentPlayer && i != PlayingBig2.SEAT_TWO) {
                    if (i == PlayingBig2.SEAT_THREE) {
                        cardXPositions = game.getCardYPositions(false, startPos, cards.size(), true, false, true);
                        cardYPositions = game.getCardYPositions(false, startPos, cards.size(), false, false, true);
                    } else {
                        cardXPositions = game.getCardYPositions(false, startPos, cards.size(), true, true, false);
                        cardYPositions = game.getCardYPositions(false, startPos, cards.size(), false, true, false);
                    }

                } else {
                    cardXPositions = game.getCardYPositions(false, startPos, cards.size(), true, false, false);
                    cardYPositions = game.getCardYPositions(false, startPos, cards.size(), false, false, false);
                }
                try {
                    for (int j = 0; j < cards.size(); j++) {
                        // The card scales to 0.5 about its centre, so its visible top-left sits a
                        // quarter of its size inside View.X. Subtracting that quarter puts the
                        // visible corner on the laid-out point. For example, a 200 px wide card
                        // shifts left by 200 * 0.5 / 2 = 50 px, and the result is truncated to
                        // whole pixels.
                        cardXPositions[j] = (int) (cardXPositions[j] - PlayingBig2.getCardDimensions()[0] * 0.5f / 2);
                        cardYPositions[j] = (int) (cardYPositions[j] - PlayingBig2.getCardDimensions()[1] * 0.5f / 2);
                        CardView card = cards.get(j);
                        // Cards are raised in list order, so later cards draw over earlier ones.
                        card.bringToFront();
                        // Prepare card for animation
                        card.setVisibility(View.VISIBLE); // Make card visible
                        card.showFaceImage(); // Show face image

                        GameUtils.logDebug(tag, "cardX: " + cardXPositions[j] + " ---- card ---- " + card);
                        GameUtils.logDebug(tag, "cardY: " + cardYPositions[j] + " ---- card ---- " + card);
                        // Animate the card using ObjectAnimator
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(card, View.ALPHA, 1).setDuration(250);
                        // All five animators run for 250 ms and give only end values, so each one
                        // starts from the card's current alpha, scale and position.
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 0.5f).setDuration(250);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 0.5f).setDuration(250);
                        ObjectAnimator tX = ObjectAnimator.ofFloat(card, View.X, cardXPositions[j]).setDuration(250);
                        ObjectAnimator tY = ObjectAnimator.ofFloat(card, View.Y, cardYPositions[j] + GameUtils.scaleWidth(5)).setDuration(250);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(tX, tY, scaleX, scaleY, alpha);

                        // Each card's set starts inside the loop, so the cards of all seats move
                        // at the same time rather than one after another.
                        animatorSet.start();

                        // Clean up after the card animation
                        animatorSet.addListener(new DealCardEndListener(this, card));

                    }
                } catch (IndexOutOfBoundsException e) {
                    // If a layout array is shorter than the card count, that seat's remaining
                    // cards are abandoned. The exception is printed, and the outer loop carries on
                    // with the next seat.
                    e.printStackTrace();
                }
            }
            // The 500 ms delay outlasts the 250 ms card animations. If there is no handler, round
            // results are never shown from this path.
            if (PlayingBig2.handler != null) {
                PlayingBig2.handler.postDelayed(new DealFinishedRunnable(this), 500);
            }
        }
    }
}
