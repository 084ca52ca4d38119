/*
 * Fades out the slot's face and back views for rowA and rowB after the paired-card animation on
 * the banner-visible robot branch, passing the matching hand's type for each row.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotRevealStepTask extends BaseCallback {
    final RobotRevealCardsTask revealTask;

    RobotRevealStepTask(RobotRevealCardsTask task) {
        this.revealTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        revealTask.flipCheck.delayRunnable.dealTask.poker.fadeOutViews(revealTask.flipCheck.delayRunnable.dealTask.poker.boardViews.faceViews.get(revealTask.flipCheck.delayRunnable.dealTask.rowA)[revealTask.flipCheck.delayRunnable.dealTask.slot], revealTask.flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(revealTask.flipCheck.delayRunnable.dealTask.rowA)[revealTask.flipCheck.delayRunnable.dealTask.slot], revealTask.flipCheck.delayRunnable.dealTask.handsA[revealTask.flipCheck.delayRunnable.dealTask.slot].getType(), null);
        // Only the rowB fade carries a callback, so RobotRevealResultTask runs once, when that
        // fade ends; the rowA fade gets null and the chain does not wait on it.
        revealTask.flipCheck.delayRunnable.dealTask.poker.fadeOutViews(revealTask.flipCheck.delayRunnable.dealTask.poker.boardViews.faceViews.get(revealTask.flipCheck.delayRunnable.dealTask.rowB)[revealTask.flipCheck.delayRunnable.dealTask.slot], revealTask.flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(revealTask.flipCheck.delayRunnable.dealTask.rowB)[revealTask.flipCheck.delayRunnable.dealTask.slot], revealTask.flipCheck.delayRunnable.dealTask.handsB[revealTask.flipCheck.delayRunnable.dealTask.slot].getType(), new RobotRevealResultTask(this));
    }
}
