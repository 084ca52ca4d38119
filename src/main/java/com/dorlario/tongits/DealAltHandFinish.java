/*
 * Ends the dealing chain on the branch where the total was already visible. It bumps the shared
 * counter and then either resolves the turn or continues dealing.
 */
package com.dorlario.tongits;

class DealAltHandFinish extends utility.DoneCallback {

    final DealAltHandStep altStep;

    DealAltHandFinish(DealAltHandStep altStep) {
        this.altStep = altStep;
    }

    @Override
    public void onDone() {
        super.onDone();
        DealCardsTask task = altStep.runnable.task;
        // counter is a one-element array shared with the task's creator, so every holder sees the
        // bump; a count of 4 becomes 5, and 5 is passed on.
        task.counter[0]++;
        if (!task.alternate) {
            task.poker.resolveTurn(task.seat, task.counter[0], 2);
        } else {
            task.poker.continueDealing(task.seat, task.counter[0], true);
        }
    }
}
