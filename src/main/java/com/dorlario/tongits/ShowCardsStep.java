/*
 * Runs once the total view has animated in. It colors the row's points for both seats and shows
 * the total change, then continues to ShowCardsNextStep.
 */
package com.dorlario.tongits;

class ShowCardsStep extends utility.DoneCallback {

    final ShowCardsCheckRunnable checkRunnable;

    ShowCardsStep(ShowCardsCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void onDone() {
        super.onDone();
        // Both the colors and the total change use minus the second hand's points at index; 4
        // points give -4.
        checkRunnable.runnable.task.poker.applyPointColors(-checkRunnable.runnable.task.secondHands[checkRunnable.runnable.task.index].getPoints(), checkRunnable.runnable.task.poker.tableViews.pointViews.get(checkRunnable.runnable.task.seat)[checkRunnable.runnable.task.index], checkRunnable.runnable.task.poker.tableViews.pointViews.get(checkRunnable.runnable.task.otherSeat)[checkRunnable.runnable.task.index]);
        checkRunnable.runnable.task.poker.showTotalChange(-checkRunnable.runnable.task.secondHands[checkRunnable.runnable.task.index].getPoints(), new ShowCardsNextStep(this));
    }
}
