/*
 * Posted 500 ms after the deal layout; forwards the task's round number and callback to the game's
 * showRoundResults.
 */
package com.dorlario.tongits;

class DealFinishedRunnable implements Runnable {
    final DealCardsTask task;

    DealFinishedRunnable(DealCardsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.game.showRoundResults(task.round, task.callback);
    }
}
