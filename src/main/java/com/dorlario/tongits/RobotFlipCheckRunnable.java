/*
 * Delayed step of the robot chain that branches on the banner's visibility: when the banner is
 * invisible it goes through the banner animation and RobotFlipCardsTask, and otherwise it
 * highlights and shows the score here and continues with RobotRevealCardsTask.
 */
package com.dorlario.tongits;

import android.view.View;

class RobotFlipCheckRunnable implements Runnable {
    final RobotDealDelayRunnable delayRunnable;

    RobotFlipCheckRunnable(RobotDealDelayRunnable task) {
        this.delayRunnable = task;
    }

    @Override
    public void run() {
        // Both branches do the same highlight and score change; the invisible branch adds the
        // banner animation first and ends in RobotAdvanceCounterTask rather than
        // RobotRevealResultTask.
        if (delayRunnable.dealTask.poker.boardViews.banner.getVisibility() == View.INVISIBLE) {
            delayRunnable.dealTask.poker.animateResultBanner(new RobotFlipCardsTask(this));
        } else {
            delayRunnable.dealTask.poker.highlightWinner(-delayRunnable.dealTask.handsB[delayRunnable.dealTask.slot].getScore(),
                    delayRunnable.dealTask.poker.boardViews.backViews.get(delayRunnable.dealTask.rowA)[delayRunnable.dealTask.slot],
                    delayRunnable.dealTask.poker.boardViews.backViews.get(delayRunnable.dealTask.rowB)[delayRunnable.dealTask.slot]);
            delayRunnable.dealTask.poker.showScoreChange(-delayRunnable.dealTask.handsB[delayRunnable.dealTask.slot].getScore(), new RobotRevealCardsTask(this));
        }
    }
}
