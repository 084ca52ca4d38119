/*
 * Banner-animated robot branch after the highlight and score change: it animates the slot's paired
 * cards for both rows and continues with RobotSortCardsTask.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotShowCardsTask extends BaseCallback {
    final RobotFlipCardsTask flipTask;

    RobotShowCardsTask(RobotFlipCardsTask task) {
        this.flipTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        // Each call takes the slot, the whole hand array, that hand's cards at the slot, and the
        // row's face and back views at the slot; handsA pairs with rowA and handsB with rowB.
        flipTask.flipCheck.delayRunnable.dealTask.poker.animatePairedCards(flipTask.flipCheck.delayRunnable.dealTask.slot, flipTask.flipCheck.delayRunnable.dealTask.handsA, flipTask.flipCheck.delayRunnable.dealTask.handsA[flipTask.flipCheck.delayRunnable.dealTask.slot].getCards(),
                flipTask.flipCheck.delayRunnable.dealTask.poker.boardViews.faceViews.get(flipTask.flipCheck.delayRunnable.dealTask.rowA)[flipTask.flipCheck.delayRunnable.dealTask.slot],
                flipTask.flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(flipTask.flipCheck.delayRunnable.dealTask.rowA)[flipTask.flipCheck.delayRunnable.dealTask.slot],
                null);
        // Only this second call gets a callback, so the sort step runs once, when the rowB
        // animation completes.
        flipTask.flipCheck.delayRunnable.dealTask.poker.animatePairedCards(flipTask.flipCheck.delayRunnable.dealTask.slot, flipTask.flipCheck.delayRunnable.dealTask.handsB, flipTask.flipCheck.delayRunnable.dealTask.handsB[flipTask.flipCheck.delayRunnable.dealTask.slot].getCards(),
                flipTask.flipCheck.delayRunnable.dealTask.poker.boardViews.faceViews.get(flipTask.flipCheck.delayRunnable.dealTask.rowB)[flipTask.flipCheck.delayRunnable.dealTask.slot],
                flipTask.flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(flipTask.flipCheck.delayRunnable.dealTask.rowB)[flipTask.flipCheck.delayRunnable.dealTask.slot],
                new RobotSortCardsTask(this));
    }
}
