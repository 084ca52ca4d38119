/*
 * Reveals row index of both hands after the total change has shown on the path where the total had
 * to animate in. It matches ShowCardsBranch but continues to ShowCardsFlipStep.
 */
package com.dorlario.tongits;

class ShowCardsNextStep extends utility.DoneCallback {

    final ShowCardsStep step;

    ShowCardsNextStep(ShowCardsStep step) {
        this.step = step;
    }

    @Override
    public void onDone() {
        super.onDone();
        // The seat's cards and points at index are revealed from firstHands. The whole hand array
        // is passed along with the row number, and the callback is null.
        step.checkRunnable.runnable.task.poker.revealRow(step.checkRunnable.runnable.task.index, step.checkRunnable.runnable.task.firstHands, step.checkRunnable.runnable.task.firstHands[step.checkRunnable.runnable.task.index].getCards(), step.checkRunnable.runnable.task.poker.tableViews.cardViews.get(step.checkRunnable.runnable.task.seat)[step.checkRunnable.runnable.task.index], step.checkRunnable.runnable.task.poker.tableViews.pointViews.get(step.checkRunnable.runnable.task.seat)[step.checkRunnable.runnable.task.index], null);
        // The otherSeat reveal uses secondHands and carries ShowCardsFlipStep, which continues the
        // chain.
        step.checkRunnable.runnable.task.poker.revealRow(step.checkRunnable.runnable.task.index, step.checkRunnable.runnable.task.secondHands, step.checkRunnable.runnable.task.secondHands[step.checkRunnable.runnable.task.index].getCards(), step.checkRunnable.runnable.task.poker.tableViews.cardViews.get(step.checkRunnable.runnable.task.otherSeat)[step.checkRunnable.runnable.task.index], step.checkRunnable.runnable.task.poker.tableViews.pointViews.get(step.checkRunnable.runnable.task.otherSeat)[step.checkRunnable.runnable.task.index], new ShowCardsFlipStep(this));
    }
}
