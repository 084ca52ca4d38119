/*
 * Runs once the result banner animation ends in the robot chain; it highlights the slot's back
 * views and shows the negated handsB score before the paired-card animation.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotFlipCardsTask extends BaseCallback {
    final RobotFlipCheckRunnable flipCheck;

    RobotFlipCardsTask(RobotFlipCheckRunnable task) {
        this.flipCheck = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        // Both calls use handsB's score for the slot, negated, so a score of 4 is passed as -4 to
        // the highlight and to the score change alike.
        flipCheck.delayRunnable.dealTask.poker.highlightWinner(-flipCheck.delayRunnable.dealTask.handsB[flipCheck.delayRunnable.dealTask.slot].getScore(),
                flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(flipCheck.delayRunnable.dealTask.rowA)[flipCheck.delayRunnable.dealTask.slot],
                flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(flipCheck.delayRunnable.dealTask.rowB)[flipCheck.delayRunnable.dealTask.slot]);
        flipCheck.delayRunnable.dealTask.poker.showScoreChange(-flipCheck.delayRunnable.dealTask.handsB[flipCheck.delayRunnable.dealTask.slot].getScore(), new RobotShowCardsTask(this));
    }
}
