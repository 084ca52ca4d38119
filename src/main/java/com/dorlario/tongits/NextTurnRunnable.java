package com.dorlario.tongits;

/**
 * Deferred step that runs sendSeatMessage for the current turn.
 */
class NextTurnRunnable implements Runnable {
    final PlayerTurn turn;

    NextTurnRunnable(PlayerTurn turn) {
        this.turn = turn;
    }

    @Override
    public void run() {
        turn.game.sendSeatMessage();
    }
}
