/*
 * Banner-visible branch after the score change: it shrinks all six hand rows, three from each
 * side, and then hands off to AdvanceRevealCounterTask.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RevealCardsTask extends BaseCallback {
    final DealDelayRunnable delayRunnable;

    RevealCardsTask(DealDelayRunnable runnable) {
        this.delayRunnable = runnable;
    }

    @Override
    public void onDone() {
        super.onDone();
        // The first five calls pass no callback; only the firstHands[2] shrink carries the
        // continuation, so the counter step runs once, tied to that last animation. Both arrays
        // need at least three rows or indexing throws.
        delayRunnable.dealTask.poker.shrinkCards(delayRunnable.dealTask.secondHands[0].getCards(), null);
        delayRunnable.dealTask.poker.shrinkCards(delayRunnable.dealTask.secondHands[1].getCards(), null);
        delayRunnable.dealTask.poker.shrinkCards(delayRunnable.dealTask.secondHands[2].getCards(), null);
        delayRunnable.dealTask.poker.shrinkCards(delayRunnable.dealTask.firstHands[0].getCards(), null);
        delayRunnable.dealTask.poker.shrinkCards(delayRunnable.dealTask.firstHands[1].getCards(), null);
        delayRunnable.dealTask.poker.shrinkCards(delayRunnable.dealTask.firstHands[2].getCards(), new AdvanceRevealCounterTask(this));
    }
}
