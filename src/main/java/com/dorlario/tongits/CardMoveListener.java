/*
 * Listens to a first placeholder animation between two seats. When that animation starts, it shows
 * the source seat's score text and placeholder. When it ends, it hides the source placeholder, and
 * for step 3 only it starts a second linear flight of the receiving seat's placeholder to that
 * seat's score text, lasting 700 ms after a 300 ms delay. CardMoveEndListener finishes that second
 * flight. All view state is reached through the static PlayingBig2.players list, indexed by seat.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import utility.BaseCallback;

class CardMoveListener extends AnimatorListenerAdapter {
    final PlayingBig2 game;
    final int fromSeat;
    final int step;
    final int toSeat;
    /**
     * These are two-element window coordinate buffers. The step-3 branch writes into them, so the
     * arrays the caller passed in end up holding the receiving seat's placeholder and score-text
     * positions.
     */
    final int[] startPos;
    final int[] endPos;
    final boolean animate;
    final BaseCallback callback;


    CardMoveListener(PlayingBig2 game, int fromSeat, int step, int toSeat, int[] startPos, int[] endPos, boolean animate,
                     BaseCallback callback) {
        this.game = game;
        this.fromSeat = fromSeat;
        this.step = step;
        this.toSeat = toSeat;
        this.startPos = startPos;
        this.endPos = endPos;
        this.animate = animate;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        PlayingBig2.players.get(fromSeat).getViews().getPlaceholderView().setVisibility(View.INVISIBLE);
        // Any other step value only hides the source placeholder and stops here, so nothing in
        // this listener reaches animateScoreUpdate or the callback.
        if (step == 3) {
            PlayingBig2.players.get(toSeat).getViews().getPlaceholderView().setVisibility(View.VISIBLE);
            PlayingBig2.players.get(toSeat).getViews().getPlaceholderView().bringToFront();
            PlayingBig2.players.get(toSeat).getViews().getPlaceholderView().getLocationInWindow(startPos);
            PlayingBig2.players.get(toSeat).getViews().getScoreText().getLocationInWindow(endPos);

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(PlayingBig2.players.get(toSeat).getViews().getPlaceholderView(), View.X, startPos[0], endPos[0]);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(PlayingBig2.players.get(toSeat).getViews().getPlaceholderView(), View.Y, startPos[1], endPos[1]);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(700);
            animatorSet.setStartDelay(300);
            animatorSet.addListener(new CardMoveEndListener(this));
            animatorSet.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The end handler later hides the placeholder that this start handler makes visible.
        PlayingBig2.players.get(fromSeat).getViews().getScoreText().setVisibility(View.VISIBLE);
        PlayingBig2.players.get(fromSeat).getViews().getPlaceholderView().setVisibility(View.VISIBLE);
        PlayingBig2.players.get(toSeat).getViews().getPlaceholderView().bringToFront();
    }
}
