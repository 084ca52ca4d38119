/*
 * Fires after each dealt card's animation and posts PlayingRefreshAfterDealRunnable, which
 * arranges the hand once the card at the last handCards index lands; with no uiHandler, nothing is
 * arranged.
 */
package com.dorlario.tongits;

import android.animation.Animator;

class PlayingDealAnimListener implements Animator.AnimatorListener {
    final Playing playing;
    final int index;

    PlayingDealAnimListener(Playing playing, int index) {
        this.playing = playing;
        this.index = index;
    }

    @Override public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (playing.uiHandler != null) playing.uiHandler.postOrQueue(new PlayingRefreshAfterDealRunnable(this));
    }

    @Override public void onAnimationCancel(Animator animation) {}
    @Override public void onAnimationRepeat(Animator animation) {}
}
