/*
 * Runs after the result banner animation ends, then updates the score arrow and shows the negated
 * first-row score before the rows shrink.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class FlipCardsTask extends BaseCallback {
    final DealDelayRunnable delayRunnable;

    FlipCardsTask(DealDelayRunnable runnable) {
        this.delayRunnable = runnable;
    }

    @Override
    public void onDone() {
        super.onDone();
        delayRunnable.dealTask.poker.updateScoreArrow(-delayRunnable.dealTask.firstHands[0].getScore());
        delayRunnable.dealTask.poker.showScoreChange(-delayRunnable.dealTask.firstHands[0].getScore(), new ShowDealtCardsTask(this));
    }
}
