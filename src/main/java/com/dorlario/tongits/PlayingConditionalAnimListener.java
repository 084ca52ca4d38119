/*
 * Waits for a card animation to end, then posts PlayingConditionalDrawRunnable, which places the
 * card at index only if shouldPlace is true. Start, cancel and repeat are ignored.
 */
package com.dorlario.tongits;

import android.animation.Animator;

import utility.Card;

class PlayingConditionalAnimListener implements Animator.AnimatorListener {
    final Playing playing;
    final boolean shouldPlace;
    final Card card;
    final int index;

    PlayingConditionalAnimListener(Playing playing, boolean shouldPlace, Card card, int index) {
        this.playing = playing;
        this.shouldPlace = shouldPlace;
        this.card = card;
        this.index = index;
    }

    @Override public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no uiHandler, the placement is skipped entirely.
        if (playing.uiHandler != null) playing.uiHandler.postOrQueue(new PlayingConditionalDrawRunnable(this));
    }

    @Override public void onAnimationCancel(Animator animation) {}
    @Override public void onAnimationRepeat(Animator animation) {}
}
