/*
 * Decides what follows the robot reveal fade by slot, and for slot 0 also by the board's shared
 * gameOver flag.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotRevealResultTask extends BaseCallback {
    final RobotRevealStepTask stepTask;

    RobotRevealResultTask(RobotRevealStepTask task) {
        this.stepTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        RobotDealTask dealTask = stepTask.revealTask.flipCheck.delayRunnable.dealTask;
        // Slot 0 without game over resets both drop counters, then resolves rowA against the
        // incremented counter with 2, the same call the banner path makes for slot 0.
        if (dealTask.slot == 0) {
            if (!dealTask.poker.gameOver) {
                dealTask.poker.dropIndexB = 0;
                dealTask.poker.discardCount = 0;
                int next = ++dealTask.counter[0];
                dealTask.poker.resolveCardMove(dealTask.rowA, next, 2);
                return;
            }
            // The offset is -3 when dropIndexB is 3, else 3 when discardCount is 3, else 0; if
            // both are 3, dropIndexB wins and gives -3.
            int dropOffset = 0;
            if (dealTask.poker.dropIndexB == 3) {
                dropOffset = -3;
            } else if (dealTask.poker.discardCount == 3) {
                dropOffset = 3;
            }
            // The same offset drives the image swap, the highlight and the score change, whose
            // callback finishes the round in RobotRevealAdvanceTask.
            dealTask.poker.swapCardImages(dropOffset, dealTask.rowA, dealTask.rowB);
            dealTask.poker.highlightWinner(dropOffset,
                    dealTask.poker.boardViews.backViews.get(dealTask.rowA)[dealTask.slot],
                    dealTask.poker.boardViews.backViews.get(dealTask.rowB)[dealTask.slot]);
            dealTask.poker.showScoreChange(dropOffset, new RobotRevealAdvanceTask(this));
            return;
        }
        // Slot 2 resolves rowA against rowB with 1 and slot 1 with 0; any other slot value does
        // nothing.
        if (dealTask.slot == 2) {
            dealTask.poker.resolveCardMove(dealTask.rowA, dealTask.rowB, 1);
        } else if (dealTask.slot == 1) {
            dealTask.poker.resolveCardMove(dealTask.rowA, dealTask.rowB, 0);
        }
    }
}
