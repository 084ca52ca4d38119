/*
 * Runs once the total view has animated in. It subtracts the points of firstHands[0] from the
 * total, shows that change, and continues to DealSecondHandStep.
 */
package com.dorlario.tongits;

class DealFirstHandStep extends utility.DoneCallback {

    final DealCardsRunnable runnable;

    DealFirstHandStep(DealCardsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDone() {
        super.onDone();
        runnable.task.poker.addTotalPoints(-runnable.task.firstHands[0].getPoints());
        runnable.task.poker.showTotalChange(-runnable.task.firstHands[0].getPoints(), new DealSecondHandStep(this));
    }
}
