package com.dorlario.tongits;

/**
 * Deferred step that runs sendSeatMessage for the current turn.
 */
class NextTurnRunnable implements Runnable {
    final PlayerTurn turn;
    // The Wi-Fi table's form: the turn that follows a seat's fight icon.
    final RemoveIconRunnable remove;

    NextTurnRunnable(PlayerTurn turn) {
        this.turn = turn;
        this.remove = null;
    }

    NextTurnRunnable(RemoveIconRunnable remove) {
        this.turn = null;
        this.remove = remove;
    }

    @Override
    public void run() {
        if (remove != null) {
            remove.listener.flying.multi.nextTurn(remove.listener.flying.player);
            return;
        }
        turn.game.sendSeatMessage();
    }
}
