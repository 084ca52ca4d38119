/*
 * Runs on the handler after a delay and chooses between two chains. Both chains color the row's
 * points and show a total change of minus the points of secondHands at the row index.
 */
package com.dorlario.tongits;

import android.view.View;

class ShowCardsCheckRunnable implements Runnable {

    final ShowCardsRunnable runnable;

    ShowCardsCheckRunnable(ShowCardsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // A hidden total is animated in first, and ShowCardsStep repeats the coloring and the
        // total change. The visible case does them here and continues to ShowCardsBranch.
        if (runnable.task.poker.tableViews.totalView.getVisibility() == View.INVISIBLE) {
            runnable.task.poker.animateTotalIn(new ShowCardsStep(this));
        } else {
            // The value is the negated points of the second hand; 5 points give -5, which is used
            // for both the colors and the total.
            runnable.task.poker.applyPointColors(-runnable.task.secondHands[runnable.task.index].getPoints(), runnable.task.poker.tableViews.pointViews.get(runnable.task.seat)[runnable.task.index], runnable.task.poker.tableViews.pointViews.get(runnable.task.otherSeat)[runnable.task.index]);
            runnable.task.poker.showTotalChange(-runnable.task.secondHands[runnable.task.index].getPoints(), new ShowCardsBranch(this));
        }
    }
}
