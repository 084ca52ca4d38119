/*
 * Carries the playing board, thrown card and seat into PlayingAfterThrowRunnable, which is posted
 * through uiHandler when the throw animation ends. That runnable regroups, then either ends the
 * round or notifies the next seat; without a uiHandler, nothing follows the throw.
 */
package com.dorlario.tongits;

import android.animation.Animator;

import utility.Card;

class PlayingThrowAnimListener implements Animator.AnimatorListener {
    final Playing playing;
    final Card card;
    final int seat;

    PlayingThrowAnimListener(Playing playing, Card card, int seat) {
        this.playing = playing;
        this.card = card;
        this.seat = seat;
    }

    @Override public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (playing.uiHandler != null) playing.uiHandler.postOrQueue(new PlayingAfterThrowRunnable(this));
    }

    @Override public void onAnimationCancel(Animator animation) {}
    @Override public void onAnimationRepeat(Animator animation) {}
}
