/*
 * Ends the dealing chain on the branch where the total first had to animate in. It does the same
 * work as DealAltHandFinish, reaching the task through DealSecondHandStep and DealFirstHandStep.
 */
package com.dorlario.tongits;

class DealSecondHandFinish extends utility.DoneCallback {

    final DealSecondHandStep secondStep;

    DealSecondHandFinish(DealSecondHandStep secondStep) {
        this.secondStep = secondStep;
    }

    @Override
    public void onDone() {
        super.onDone();
        DealCardsTask task = secondStep.firstStep.runnable.task;
        // The shared counter goes up before use, so resolveTurn or continueDealing receives the
        // new value, for example 3 rather than 2.
        task.counter[0]++;
        if (!task.alternate) {
            task.poker.resolveTurn(task.seat, task.counter[0], 2);
        } else {
            task.poker.continueDealing(task.seat, task.counter[0], true);
        }
    }
}
