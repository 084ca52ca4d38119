/*
 * Callback that RemoveCardsRunnable passes to finishSeatTurn. When it completes, it posts
 * EndRoundRunnable 1200 ms later, and no popup follows from here if the static handler is null.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class EndRoundTask extends BaseCallback {
    final RemoveCardsRunnable removeRunnable;

    EndRoundTask(RemoveCardsRunnable removeRunnable) {
        this.removeRunnable = removeRunnable;
    }

    @Override
    public void onDone() {
        super.onDone();
        if (PlayingBig2.handler != null) {
            PlayingBig2.handler.postDelayed(new EndRoundRunnable(this), 1200);
        }
    }
}
