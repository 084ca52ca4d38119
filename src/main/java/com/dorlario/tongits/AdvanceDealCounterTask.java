/*
 * Last step of the deal path that first animated the result banner; it moves play on once the
 * final hand row has shrunk.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class AdvanceDealCounterTask extends BaseCallback {
    final ShowDealtCardsTask showTask;

    AdvanceDealCounterTask(ShowDealtCardsTask task) {
        this.showTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        DealTask dealTask = showTask.flipTask.delayRunnable.dealTask;
        // Pre-increments the shared one-element box, so a counter of 3 passes 4, and every holder
        // of that array now sees 4.
        int next = ++dealTask.counter[0];
        if (!dealTask.advance) {
            dealTask.poker.resolveCardMove(dealTask.player, next, 2);
        } else {
            dealTask.poker.advanceTurn(dealTask.player, next, true);
        }
    }
}
