/*
 * Runs 150 ms after a deal finishes and picks one of two paths: animate the result banner first
 * when it is invisible, or go straight to the score change.
 */
package com.dorlario.tongits;

import android.view.View;

class DealDelayRunnable implements Runnable {
    final DealTask dealTask;

    DealDelayRunnable(DealTask task) {
        this.dealTask = task;
    }

    @Override
    public void run() {
        if (dealTask.poker.boardViews.banner.getVisibility() == View.INVISIBLE) {
            dealTask.poker.animateResultBanner(new FlipCardsTask(this));
        } else {
            // The score is negated, so a first-row score of 5 is shown as -5.
            dealTask.poker.updateScoreArrow(-dealTask.firstHands[0].getScore());
            dealTask.poker.showScoreChange(-dealTask.firstHands[0].getScore(), new RevealCardsTask(this));
        }
    }
}
