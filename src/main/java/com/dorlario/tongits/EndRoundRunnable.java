/*
 * Posted by EndRoundTask; walks back through the chain of task objects to reach the game and opens
 * its end-game popup.
 */
package com.dorlario.tongits;

class EndRoundRunnable implements Runnable {
    final EndRoundTask endTask;

    EndRoundRunnable(EndRoundTask endTask) {
        this.endTask = endTask;
    }

    @Override
    public void run() {
        endTask.removeRunnable.playTask.task.listener.turn.game.showEndGamePopup();
    }
}
