/*
 * Ends the banner-animated robot chain by dispatching on the slot just shown.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotAdvanceCounterTask extends BaseCallback {
    final RobotSortCardsTask sortTask;

    RobotAdvanceCounterTask(RobotSortCardsTask task) {
        this.sortTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        RobotDealTask dealTask = sortTask.showTask.flipTask.flipCheck.delayRunnable.dealTask;
        // Slot 2 resolves rowA against rowB with 1, and slot 1 does so with 0; only slot 0
        // increments the counter and resolves rowA against the new count with 2. Any other slot
        // value does nothing.
        if (dealTask.slot == 2) {
            dealTask.poker.resolveCardMove(dealTask.rowA, dealTask.rowB, 1);
            return;
        }
        if (dealTask.slot == 1) {
            dealTask.poker.resolveCardMove(dealTask.rowA, dealTask.rowB, 0);
        } else if (dealTask.slot == 0) {
            int next = ++dealTask.counter[0];
            dealTask.poker.resolveCardMove(dealTask.rowA, next, 2);
        }
    }
}
