/*
 * Runs once addMeldView completes for a five-card play, and mirrors the end of MeldTask. It plays
 * the shimmer with its second flag set to true. If the seat's history is then empty, it disables
 * and hides the action panel and posts RemoveCardsRunnable after 500 ms. Otherwise it sets
 * lastIndex to the next seat and sends the seat message.
 */
package com.dorlario.tongits;

import android.view.View;

import utility.BaseCallback;

class PlayCardsTask extends BaseCallback {
    final MeldTask task;

    PlayCardsTask(MeldTask task) {
        this.task = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        task.listener.turn.game.playShimmerEffect(task.listener.isLast,
                true, task.listener.turn.seat,
                task.listener.xs, task.listener.ys, task.listener.turn.cards);

        if (PlayingBig2.players.get(task.listener.turn.seat).getHistory().size() == 0) {
            utility.GameUtils.setEnabledRecursive(task.listener.turn.game.findViewById(R.id.actionPanel), false);
            task.listener.turn.game.closeAllPopups();
            task.listener.turn.game.findViewById(R.id.actionPanel).setVisibility(View.INVISIBLE);
            task.listener.turn.game.startTurnForSeat(-1);
            if (PlayingBig2.handler != null) {
                PlayingBig2.handler.postDelayed(new RemoveCardsRunnable(this), 500);
            }
            return;
        }
        if (PlayingBig2.players.get(task.listener.turn.seat).getHistory().size() != 0) {
            // Same wrap as MeldTask, with SEAT_THREE passing to currentPlayer; this path calls no
            // startDealing before handing the turn on.
            if (task.listener.turn.seat == PlayingBig2.SEAT_THREE) {
                task.listener.turn.game.gameState.lastIndex = PlayingBig2.currentPlayer;
            } else {
                task.listener.turn.game.gameState.lastIndex = task.listener.turn.seat + 1;
            }
            task.listener.turn.game.sendSeatMessage();
        }
    }
}
