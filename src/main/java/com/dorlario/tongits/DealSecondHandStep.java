/*
 * Shrinks the card views of all six hands after the total change shown by DealFirstHandStep. It
 * then hands control to DealSecondHandFinish.
 */
package com.dorlario.tongits;

class DealSecondHandStep extends utility.DoneCallback {

    final DealFirstHandStep firstStep;

    DealSecondHandStep(DealFirstHandStep firstStep) {
        this.firstStep = firstStep;
    }

    @Override
    public void onDone() {
        super.onDone();
        // The task is reached through the first step's runnable, so each link in the chain keeps
        // the earlier one alive until the chain ends.
        firstStep.runnable.task.poker.shrinkCards(firstStep.runnable.task.secondHands[0].getCards(), null);
        firstStep.runnable.task.poker.shrinkCards(firstStep.runnable.task.secondHands[1].getCards(), null);
        firstStep.runnable.task.poker.shrinkCards(firstStep.runnable.task.secondHands[2].getCards(), null);
        firstStep.runnable.task.poker.shrinkCards(firstStep.runnable.task.firstHands[0].getCards(), null);
        firstStep.runnable.task.poker.shrinkCards(firstStep.runnable.task.firstHands[1].getCards(), null);
        // The earlier shrinks pass null, so the chain continues only from the firstHands[2] call.
        firstStep.runnable.task.poker.shrinkCards(firstStep.runnable.task.firstHands[2].getCards(), new DealSecondHandFinish(this));
    }
}
