/*
 * Finishes the game-over branch of the robot reveal: it fades out the row pair, clears the
 * game-over flag and both drop counters, then advances the shared counter and resolves a card
 * move.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotRevealAdvanceTask extends BaseCallback {
    final RobotRevealResultTask resultTask;

    RobotRevealAdvanceTask(RobotRevealResultTask task) {
        this.resultTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        RobotDealTask dealTask = resultTask.stepTask.revealTask.flipCheck.delayRunnable.dealTask;
        dealTask.poker.fadeOutPair(dealTask.rowA, dealTask.rowB);
        dealTask.poker.gameOver = false;
        dealTask.poker.dropIndexB = 0;
        dealTask.poker.discardCount = 0;
        int next = ++dealTask.counter[0];
        dealTask.poker.resolveCardMove(dealTask.rowA, next, 2);
    }
}
