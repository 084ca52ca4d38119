/*
 * Runs after the row's cards have expanded and schedules ShowCardsCheckRunnable to run 150 ms
 * later.
 */
package com.dorlario.tongits;

class ShowCardsRunnable extends utility.DoneCallback {

    final ShowCardsTask task;

    ShowCardsRunnable(ShowCardsTask task) {
        this.task = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        // If the handler is null, nothing is scheduled and the show-cards chain stops here.
        if (task.poker.handler != null) {
            task.poker.handler.postDelayedOrQueue(new ShowCardsCheckRunnable(this), 150L);
        }
    }
}
