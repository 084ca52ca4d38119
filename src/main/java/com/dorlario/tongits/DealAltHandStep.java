/*
 * Runs after the total change has been shown on the branch where the total view was already
 * visible. It shrinks the card views of all six hands, the three second hands and then the three
 * first hands, and continues to DealAltHandFinish.
 */
package com.dorlario.tongits;

class DealAltHandStep extends utility.DoneCallback {

    final DealCardsRunnable runnable;

    DealAltHandStep(DealCardsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDone() {
        super.onDone();
        // Each hand array is read at indices 0 to 2, so both arrays need at least three entries.
        runnable.task.poker.shrinkCards(runnable.task.secondHands[0].getCards(), null);
        runnable.task.poker.shrinkCards(runnable.task.secondHands[1].getCards(), null);
        runnable.task.poker.shrinkCards(runnable.task.secondHands[2].getCards(), null);
        runnable.task.poker.shrinkCards(runnable.task.firstHands[0].getCards(), null);
        runnable.task.poker.shrinkCards(runnable.task.firstHands[1].getCards(), null);
        // Only this last shrink carries a callback, so the chain continues from the firstHands[2]
        // call alone.
        runnable.task.poker.shrinkCards(runnable.task.firstHands[2].getCards(), new DealAltHandFinish(this));
    }
}
