/*
 * Fades out the revealed row for both seats on the path where the total view had to animate in. It
 * matches ShowCardsBranchStep but continues to ShowCardsFlipDone.
 */
package com.dorlario.tongits;

class ShowCardsFlipStep extends utility.DoneCallback {

    final ShowCardsNextStep nextStep;

    ShowCardsFlipStep(ShowCardsNextStep nextStep) {
        this.nextStep = nextStep;
    }

    @Override
    public void onDone() {
        super.onDone();
        // The seat's cards and points at index fade out with the hand type of the first hand. The
        // callback is null, so nothing waits on this fade.
        nextStep.step.checkRunnable.runnable.task.poker.fadeOutPair(nextStep.step.checkRunnable.runnable.task.poker.tableViews.cardViews.get(nextStep.step.checkRunnable.runnable.task.seat)[nextStep.step.checkRunnable.runnable.task.index], nextStep.step.checkRunnable.runnable.task.poker.tableViews.pointViews.get(nextStep.step.checkRunnable.runnable.task.seat)[nextStep.step.checkRunnable.runnable.task.index], nextStep.step.checkRunnable.runnable.task.firstHands[nextStep.step.checkRunnable.runnable.task.index].getHandType(), null);
        // The otherSeat fade uses the second hand's type and carries ShowCardsFlipDone, so the
        // chain continues from this call only.
        nextStep.step.checkRunnable.runnable.task.poker.fadeOutPair(nextStep.step.checkRunnable.runnable.task.poker.tableViews.cardViews.get(nextStep.step.checkRunnable.runnable.task.otherSeat)[nextStep.step.checkRunnable.runnable.task.index], nextStep.step.checkRunnable.runnable.task.poker.tableViews.pointViews.get(nextStep.step.checkRunnable.runnable.task.otherSeat)[nextStep.step.checkRunnable.runnable.task.index], nextStep.step.checkRunnable.runnable.task.secondHands[nextStep.step.checkRunnable.runnable.task.index].getHandType(), new ShowCardsFlipDone(this));
    }
}
