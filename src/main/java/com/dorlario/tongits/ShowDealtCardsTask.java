/*
 * Shrinks all six hand rows after the score change on the banner-animated deal path, three from
 * secondHands and then three from firstHands, and then moves on to AdvanceDealCounterTask.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class ShowDealtCardsTask extends BaseCallback {
    final FlipCardsTask flipTask;

    ShowDealtCardsTask(FlipCardsTask task) {
        this.flipTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        // Only the firstHands[2] shrink carries a callback; both arrays must hold at least three
        // rows or indexing throws.
        flipTask.delayRunnable.dealTask.poker.shrinkCards(flipTask.delayRunnable.dealTask.secondHands[0].getCards(), null);
        flipTask.delayRunnable.dealTask.poker.shrinkCards(flipTask.delayRunnable.dealTask.secondHands[1].getCards(), null);
        flipTask.delayRunnable.dealTask.poker.shrinkCards(flipTask.delayRunnable.dealTask.secondHands[2].getCards(), null);
        flipTask.delayRunnable.dealTask.poker.shrinkCards(flipTask.delayRunnable.dealTask.firstHands[0].getCards(), null);
        flipTask.delayRunnable.dealTask.poker.shrinkCards(flipTask.delayRunnable.dealTask.firstHands[1].getCards(), null);
        flipTask.delayRunnable.dealTask.poker.shrinkCards(flipTask.delayRunnable.dealTask.firstHands[2].getCards(), new AdvanceDealCounterTask(this));
    }
}
