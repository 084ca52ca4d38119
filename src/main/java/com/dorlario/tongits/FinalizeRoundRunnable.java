/*
 * Posted by FinalizeRoundTask; reaches the game through the DiscardRunnable and MeldTask chain to
 * open the end-game popup.
 */
package com.dorlario.tongits;

class FinalizeRoundRunnable implements Runnable {
    final FinalizeRoundTask finalizeTask;

    FinalizeRoundRunnable(FinalizeRoundTask finalizeTask) {
        this.finalizeTask = finalizeTask;
    }

    @Override
    public void run() {
        finalizeTask.discardRunnable.task.listener.turn.game.showEndGamePopup();
    }
}
