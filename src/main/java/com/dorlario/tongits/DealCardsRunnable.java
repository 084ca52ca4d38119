/*
 * Starts the dealing animation chain for a DealCardsTask and picks a path by whether the total
 * view is on screen. Both paths subtract the points of firstHands[0] from the total and then
 * shrink the hands.
 */
package com.dorlario.tongits;

import android.view.View;

class DealCardsRunnable implements Runnable {

    final DealCardsTask task;

    DealCardsRunnable(DealCardsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A hidden total is animated in first, and DealFirstHandStep then applies the change.
        // Otherwise the change is applied here at once; 7 points in firstHands[0] add -7 to the
        // total.
        if (task.poker.tableViews.totalView.getVisibility() == View.INVISIBLE) {
            task.poker.animateTotalIn(new DealFirstHandStep(this));
        } else {
            task.poker.addTotalPoints(-task.firstHands[0].getPoints());
            task.poker.showTotalChange(-task.firstHands[0].getPoints(), new DealAltHandStep(this));
        }
    }
}
