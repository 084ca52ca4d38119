/*
 * Callback that DiscardRunnable passes to finishSeatTurn. When it completes, it posts
 * FinalizeRoundRunnable 1200 ms later, or does nothing if the static handler is null.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class FinalizeRoundTask extends BaseCallback {
    final DiscardRunnable discardRunnable;

    FinalizeRoundTask(DiscardRunnable discardRunnable) {
        this.discardRunnable = discardRunnable;
    }

    @Override
    public void onDone() {
        super.onDone();
        if (PlayingBig2.handler != null) {
            PlayingBig2.handler.postDelayed(new FinalizeRoundRunnable(this), 1200);
        }
    }
}
