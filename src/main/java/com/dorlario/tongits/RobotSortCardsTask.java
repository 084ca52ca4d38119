/*
 * Fades out the slot's face and back views for both rows on the banner-animated robot branch, then
 * hands control to RobotAdvanceCounterTask, which dispatches by slot like the reveal branch's
 * result step but has no game-over handling.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotSortCardsTask extends BaseCallback {
    final RobotShowCardsTask showTask;

    RobotSortCardsTask(RobotShowCardsTask task) {
        this.showTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        // Each fade takes the row's face and back views at the slot plus the matching hand's type;
        // rowA goes with handsA and rowB with handsB.
        showTask.flipTask.flipCheck.delayRunnable.dealTask.poker.fadeOutViews(showTask.flipTask.flipCheck.delayRunnable.dealTask.poker.boardViews.faceViews.get(showTask.flipTask.flipCheck.delayRunnable.dealTask.rowA)[showTask.flipTask.flipCheck.delayRunnable.dealTask.slot], showTask.flipTask.flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(showTask.flipTask.flipCheck.delayRunnable.dealTask.rowA)[showTask.flipTask.flipCheck.delayRunnable.dealTask.slot], showTask.flipTask.flipCheck.delayRunnable.dealTask.handsA[showTask.flipTask.flipCheck.delayRunnable.dealTask.slot].getType(), null);
        // The callback rides on the rowB fade alone, so the counter step runs once.
        showTask.flipTask.flipCheck.delayRunnable.dealTask.poker.fadeOutViews(showTask.flipTask.flipCheck.delayRunnable.dealTask.poker.boardViews.faceViews.get(showTask.flipTask.flipCheck.delayRunnable.dealTask.rowB)[showTask.flipTask.flipCheck.delayRunnable.dealTask.slot], showTask.flipTask.flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(showTask.flipTask.flipCheck.delayRunnable.dealTask.rowB)[showTask.flipTask.flipCheck.delayRunnable.dealTask.slot], showTask.flipTask.flipCheck.delayRunnable.dealTask.handsB[showTask.flipTask.flipCheck.delayRunnable.dealTask.slot].getType(), new RobotAdvanceCounterTask(this));
    }
}
