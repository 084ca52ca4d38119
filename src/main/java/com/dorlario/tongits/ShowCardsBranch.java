/*
 * Reveals one row of both players' hands on the path where the total view was already visible. Row
 * index of firstHands goes to the cards and points of seat, and row index of secondHands goes to
 * those of otherSeat. Control then passes to ShowCardsBranchStep.
 */
package com.dorlario.tongits;

class ShowCardsBranch extends utility.DoneCallback {

    final ShowCardsCheckRunnable checkRunnable;

    ShowCardsBranch(ShowCardsCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void onDone() {
        super.onDone();
        // Each table view lookup picks the seat's view array and then its entry at the task's
        // index, so the row number names both the hand and the view slot.
        checkRunnable.runnable.task.poker.revealRow(checkRunnable.runnable.task.index, checkRunnable.runnable.task.firstHands, checkRunnable.runnable.task.firstHands[checkRunnable.runnable.task.index].getCards(), checkRunnable.runnable.task.poker.tableViews.cardViews.get(checkRunnable.runnable.task.seat)[checkRunnable.runnable.task.index], checkRunnable.runnable.task.poker.tableViews.pointViews.get(checkRunnable.runnable.task.seat)[checkRunnable.runnable.task.index], null);
        // Only this second reveal carries a callback, so the chain continues from the otherSeat
        // row.
        checkRunnable.runnable.task.poker.revealRow(checkRunnable.runnable.task.index, checkRunnable.runnable.task.secondHands, checkRunnable.runnable.task.secondHands[checkRunnable.runnable.task.index].getCards(), checkRunnable.runnable.task.poker.tableViews.cardViews.get(checkRunnable.runnable.task.otherSeat)[checkRunnable.runnable.task.index], checkRunnable.runnable.task.poker.tableViews.pointViews.get(checkRunnable.runnable.task.otherSeat)[checkRunnable.runnable.task.index], new ShowCardsBranchStep(this));
    }
}
