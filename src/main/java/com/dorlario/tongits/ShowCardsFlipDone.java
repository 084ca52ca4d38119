/*
 * Final step of the show-cards chain on the path where the total had to animate in. It resolves
 * the turn according to the row index.
 */
package com.dorlario.tongits;

class ShowCardsFlipDone extends utility.DoneCallback {

    final ShowCardsFlipStep flipStep;

    ShowCardsFlipDone(ShowCardsFlipStep flipStep) {
        this.flipStep = flipStep;
    }

    @Override
    public void onDone() {
        super.onDone();
        ShowCardsTask task = flipStep.nextStep.step.checkRunnable.runnable.task;
        // Rows 2 and 1 pass otherSeat and a mode of 1 or 0. Row 0 bumps the shared counter and
        // passes it with a mode of 2. Any other index does nothing.
        if (task.index == 2) {
            task.poker.resolveTurn(task.seat, task.otherSeat, 1);
        } else if (task.index == 1) {
            task.poker.resolveTurn(task.seat, task.otherSeat, 0);
        } else if (task.index == 0) {
            task.counter[0]++;
            task.poker.resolveTurn(task.seat, task.counter[0], 2);
        }
    }
}
