/*
 * Delayed step that asks the turn's game to check the win condition.
 */
package com.dorlario.tongits;

class FinishTurnRunnable implements Runnable {
    final PlayerTurn turn;

    FinishTurnRunnable(PlayerTurn turn) {
        this.turn = turn;
    }

    @Override
    public void run() {
        turn.game.checkWinCondition();
    }
}
