/*
 * Fades out the revealed row for both seats on the path where the total view was already visible.
 * Each fade is given its hand's type, and control then passes to ShowCardsBranchNext.
 */
package com.dorlario.tongits;

class ShowCardsBranchStep extends utility.DoneCallback {

    final ShowCardsBranch branch;

    ShowCardsBranchStep(ShowCardsBranch branch) {
        this.branch = branch;
    }

    @Override
    public void onDone() {
        super.onDone();
        // The seat's fade uses the hand type of firstHands at the same index whose cards were
        // revealed earlier, so the views and the hand stay paired.
        branch.checkRunnable.runnable.task.poker.fadeOutPair(branch.checkRunnable.runnable.task.poker.tableViews.cardViews.get(branch.checkRunnable.runnable.task.seat)[branch.checkRunnable.runnable.task.index], branch.checkRunnable.runnable.task.poker.tableViews.pointViews.get(branch.checkRunnable.runnable.task.seat)[branch.checkRunnable.runnable.task.index], branch.checkRunnable.runnable.task.firstHands[branch.checkRunnable.runnable.task.index].getHandType(), null);
        // Only the otherSeat fade carries the callback, so ShowCardsBranchNext runs from it.
        branch.checkRunnable.runnable.task.poker.fadeOutPair(branch.checkRunnable.runnable.task.poker.tableViews.cardViews.get(branch.checkRunnable.runnable.task.otherSeat)[branch.checkRunnable.runnable.task.index], branch.checkRunnable.runnable.task.poker.tableViews.pointViews.get(branch.checkRunnable.runnable.task.otherSeat)[branch.checkRunnable.runnable.task.index], branch.checkRunnable.runnable.task.secondHands[branch.checkRunnable.runnable.task.index].getHandType(), new ShowCardsBranchNext(this));
    }
}
