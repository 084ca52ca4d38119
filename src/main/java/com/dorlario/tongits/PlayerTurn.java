/*
 * Animates the end of one seat's turn in a four-seat card game and schedules what runs next. When
 * the turn is done, it works out the seat's play area on screen and the card target positions
 * there. A seat other than the current player that played no cards is recorded as a pass, and then
 * either the round finish or the next turn is posted on the shared handler. Otherwise the cards
 * are registered as a meld and each card is flown to its slot with a pop-and-settle animation.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import model.Card;
import model.Player;

import java.util.ArrayList;

import handler.DelayedRunner;
import utility.BaseCallback;
import utility.GameUtils;
import utility.SoundManager;

/**
 * Callback made for one seat's move; it holds the game screen, the seat index and the cards
 * played, and does its work in onDone.
 */
class PlayerTurn extends BaseCallback {
    final PlayingBig2 game;
    final int seat;
    /**
     * Cards the seat put down; an empty list from a seat other than the current player is treated
     * as a pass.
     */
    final ArrayList cards;


    PlayerTurn(PlayingBig2 big, int i1, ArrayList list) {
        this.game = big;
        this.seat = i1;
        this.cards = list;
    }

    /**
     * Maps the seat to its play area: the current player to the bottom, firstTurn to the right,
     * secondTurn to the top and thirdTurn to the left. If no seat matches, ai stays at (0, 0).
     */
    @Override
    public void onDone() {
        super.onDone();
        int ai[] = new int[2];
        if (this.seat == game.currentPlayer) {
            game.findViewById(ResourceIds2.playAreaBottom).getLocationInWindow(ai);
        } else if (this.seat == game.firstTurn) {
            game.findViewById(ResourceIds2.playAreaRight).getLocationInWindow(ai);
        } else if (this.seat == game.secondTurn) {
            game.findViewById(ResourceIds2.playAreaTop).getLocationInWindow(ai);
        } else if (this.seat == game.thirdTurn) {
            game.findViewById(ResourceIds2.playAreaLeft).getLocationInWindow(ai);
        }
        float af[], af1[];
        // af holds the X targets (fourth argument true) and af1 the Y targets, one per card. The
        // top and bottom seats share a layout, the left seat sets the fifth flag, and the rest set
        // the sixth.
        if ((this.seat == game.currentPlayer)||(this.seat == game.secondTurn)) {
            af = game.getCardYPositions(true, ai, this.cards.size(), true, false, false);
            af1 = game.getCardYPositions(true, ai, this.cards.size(), false, false, false);
        } else if (this.seat == game.thirdTurn) {
            af = game.getCardYPositions(true, ai, this.cards.size(), true, true, false);
            af1 = game.getCardYPositions(true, ai, this.cards.size(), false, true, false);
        } else {
            af = game.getCardYPositions(true, ai, this.cards.size(), true, false, true);
            af1 = game.getCardYPositions(true, ai, this.cards.size(), false, false, true);
        }
        // Clears the touch listeners on every card in the seat's history so those cards no longer
        // respond to touches.
        for (int i = 0; i < ((Player) game.players.get(this.seat)).getHistory().size(); i++) {
            ((Card) ((Player) game.players.get(this.seat)).getHistory().get(i)).setOnTouchListener(null);
        }
        // another seat passed without playing cards
        if (this.seat != game.currentPlayer && this.cards.size() == 0 && game.checkAllPassedAndReset()) {
            ((Player) game.players.get(this.seat)).getCards().clear();
            ((Player) game.players.get(this.seat)).getExtraCards().clear();
            // On a pass the seat's hand is emptied and dealt null, and the seat is added to
            // cardsOnTable before the turn is handed on.
            game.dealCardToSeat(this.seat, null);
            game.gameState.cardsOnTable.add(Integer.valueOf(this.seat));
            // Every seat has passed, so the round-finishing runnable is posted after 700 ms. If
            // the static handler is null, nothing is scheduled.
            DelayedRunner runner = PlayingBig2.handler;
            if (runner != null) {
                runner.postDelayed(new FinishTurnRunnable(this), 700L);
            }
        } else if (this.seat != game.currentPlayer && this.cards.size() == 0 && !game.checkAllPassedAndReset()) {
            ((Player) game.players.get(this.seat)).getCards().clear();
            ((Player) game.players.get(this.seat)).getExtraCards().clear();
            game.dealCardToSeat(this.seat, null);
            game.gameState.cardsOnTable.add(Integer.valueOf(this.seat));
            // Sets the next seat to act: the left seat wraps round to the current player, and
            // every other seat moves to seat + 1.
            if (this.seat == game.thirdTurn) {
                game.gameState.lastIndex = game.currentPlayer;
            } else {
                game.gameState.lastIndex = this.seat + 1;
            }
            DelayedRunner runner = PlayingBig2.handler;
            if (runner != null) {
                runner.postDelayed(new NextTurnRunnable(this), 400L);
            }
        } else {

            try {
                // The played cards become the seat's visible hand after its old cards and extras
                // are cleared.
                game.addMeldGroup(this.cards, this.seat);
                ((Player) game.players.get(this.seat)).getCards().clear();
                ((Player) game.players.get(this.seat)).getExtraCards().clear();
                ((Player) game.players.get(this.seat)).setCards(this.cards);
                SoundManager.getInstance(game).playSound(SoundManager.soundDiscard);
                // Counts rank-15 cards. specials is true only when the list is not empty and every
                // card is rank 15; those cards then show their alternate face.
                int is_special = 0;
                for (int m = 0; m < this.cards.size(); m++) {
                    if (((Card) this.cards.get(m)).getRank() == 15) {
                        is_special++;
                    }
                }
                boolean specials;
                if (is_special != 0) {
                    if (is_special == this.cards.size()) {
                        specials = true;
                    } else {
                        specials = false;
                    }
                } else {
                    specials = false;
                }
                boolean isScaleBigger;
                // isScaleBigger is true when the seat plays as many cards as it has in history,
                // which gives a larger pop. The pop scale grows by 0.7 instead of 0.2, the nudge
                // is scaleWidth(20) instead of 10, and the phase runs 300 ms instead of 250.
                if (this.cards.size() == ((Player) game.players.get(Integer.valueOf(this.seat))).getHistory().size()) {
                    isScaleBigger = true;
                } else {
                    isScaleBigger = false;
                }

                for (int i = 0; i < this.cards.size(); i++) {
                    // Moves the target left and up by half the size lost to scaling, so the scaled
                    // card stays where the full-size slot would be. With scale 0.8 and card width
                    // 100, X shrinks by 0.2 * 100 / 2 = 10. The cast to int drops any fraction.
                    af[i] = (int) (af[i] - (1.0F - game.currentScale) * PlayingBig2.getCardSize()[0] / 2.0F);
                    af1[i] = (int) (af1[i] - (1.0F - game.currentScale) * PlayingBig2.getCardSize()[1] / 2.0F);
                    // Takes the card out of the seat's history so it is no longer counted as held.
                    final Card cardsv = (Card) this.cards.get(i);
                    ((Player) game.players.get(this.seat)).getHistory().remove(cardsv);

                    cardsv.bringToFront();
                    cardsv.setVisibility(View.VISIBLE);
                    if (specials) {
                        cardsv.showAltFaceImage();
                    } else {
                        cardsv.showFaceImage();
                    }
                    cardsv.setAlpha(1.0F);
                    // These are the fallback animators, which go straight to the resting scale and
                    // position. They are used when the seat matches none of the four branches
                    // below.
                    ObjectAnimator objectanimator = ObjectAnimator.ofFloat(cardsv, View.ALPHA, new float[]{
                            1.0F});
                    ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(cardsv, View.SCALE_X, new float[]{
                            game.currentScale});
                    ObjectAnimator objectanimator2 = ObjectAnimator.ofFloat(cardsv, View.SCALE_Y, new float[]{
                            game.currentScale});
                    ObjectAnimator objectanimator3 = ObjectAnimator.ofFloat(cardsv, View.X, new float[]{
                            af[i]});
                    ObjectAnimator objectanimator4 = ObjectAnimator.ofFloat(cardsv, View.Y, new float[]{
                            af1[i]});
                    float maxScale = game.currentScale + (isScaleBigger ? 0.7F : 0.2F);
                    int moveValue = isScaleBigger ? GameUtils.scaleWidth(20) : GameUtils.scaleWidth(10);

                    // Each seat's cards pop toward the middle of the table. The bottom seat's
                    // cards rise by moveValue, the left seat's move right, the top seat's move
                    // down and the right seat's move left. Cards for the current player grow from
                    // currentScale, while the other seats' cards grow from 0.5.
                    if (this.seat == game.currentPlayer) {
                        objectanimator1 = ObjectAnimator.ofFloat(cardsv, View.SCALE_X, new float[]{
                                game.currentScale, maxScale});
                        objectanimator2 = ObjectAnimator.ofFloat(cardsv, View.SCALE_Y, new float[]{
                                game.currentScale, maxScale});
                        objectanimator3 = ObjectAnimator.ofFloat(cardsv, View.X, new float[]{
                                af[i]});
                        objectanimator4 = ObjectAnimator.ofFloat(cardsv, View.Y, new float[]{
                                af1[i] - moveValue});
                    } else if (this.seat == game.thirdTurn) {
                        objectanimator1 = ObjectAnimator.ofFloat(cardsv, View.SCALE_X, new float[]{
                                0.5F, maxScale});
                        objectanimator2 = ObjectAnimator.ofFloat(cardsv, View.SCALE_Y, new float[]{
                                0.5F, maxScale});
                        objectanimator3 = ObjectAnimator.ofFloat(cardsv, View.X, new float[]{
                                af[i] + moveValue});
                        objectanimator4 = ObjectAnimator.ofFloat(cardsv, View.Y, new float[]{
                                af1[i]});
                    } else if (this.seat == game.secondTurn) {
                        objectanimator1 = ObjectAnimator.ofFloat(cardsv, View.SCALE_X, new float[]{
                                0.5F, maxScale});
                        objectanimator2 = ObjectAnimator.ofFloat(cardsv, View.SCALE_Y, new float[]{
                                0.5F, maxScale});
                        objectanimator3 = ObjectAnimator.ofFloat(cardsv, View.X, new float[]{
                                af[i]});
                        objectanimator4 = ObjectAnimator.ofFloat(cardsv, View.Y, new float[]{
                                af1[i] + moveValue});
                    } else if (this.seat == game.firstTurn) {
                        objectanimator1 = ObjectAnimator.ofFloat(cardsv, View.SCALE_X, new float[]{
                                0.5F, maxScale});
                        objectanimator2 = ObjectAnimator.ofFloat(cardsv, View.SCALE_Y, new float[]{
                                0.5F, maxScale});
                        objectanimator3 = ObjectAnimator.ofFloat(cardsv, View.X, new float[]{
                                af[i] - moveValue});
                        objectanimator4 = ObjectAnimator.ofFloat(cardsv, View.Y, new float[]{
                                af1[i]});
                    }
                    // First phase: position, scale and alpha run together.
                    AnimatorSet animatorset = new AnimatorSet();
                    animatorset.playTogether(new Animator[]{objectanimator3, objectanimator4, objectanimator1, objectanimator2, objectanimator});
                    animatorset.setDuration(isScaleBigger ? 300L : 250L);
                    // settle back to the resting scale and position
                    objectanimator1 = ObjectAnimator.ofFloat(cardsv, View.SCALE_X, new float[]{
                            game.currentScale});
                    objectanimator2 = ObjectAnimator.ofFloat(cardsv, View.SCALE_Y, new float[]{
                            game.currentScale});
                    objectanimator3 = ObjectAnimator.ofFloat(cardsv, View.X, new float[]{
                            af[i]});
                    objectanimator4 = ObjectAnimator.ofFloat(cardsv, View.Y, new float[]{
                            af1[i]});
                    AnimatorSet animatorset1 = new AnimatorSet();
                    animatorset1.playTogether(new Animator[]{objectanimator3, objectanimator4, objectanimator1, objectanimator2});
                    animatorset1.setDuration(100L);
                    // Runs the pop phase and then the settle phase with a linear interpolator.
                    // MeldAnimationListener receives the card, its index, the position arrays and
                    // the flags to handle the end of the animation.
                    AnimatorSet animatorset2 = new AnimatorSet();
                    animatorset2.playSequentially(new Animator[]{animatorset, animatorset1});
                    animatorset2.setInterpolator(new LinearInterpolator());
                    animatorset2.addListener(new MeldAnimationListener(this, cardsv, i, af, af1, ai, specials, isScaleBigger));
                    animatorset2.start();

                }

            } catch (IndexOutOfBoundsException indexoutofboundsexception) {
                // An IndexOutOfBoundsException anywhere in this block is only printed. Cards after
                // the failing index are then not animated.
                indexoutofboundsexception.printStackTrace();
            }
        }

    }

}
