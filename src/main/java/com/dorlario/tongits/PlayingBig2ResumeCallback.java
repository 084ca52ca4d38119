/*
 * Runs when the Big 2 card reveal finishes, waits 1200 ms through the board's uiHandler, and then
 * posts PlayingBig2ResumeRunnable; with no uiHandler, nothing follows.
 */
package com.dorlario.tongits;

import utility.DoneCallback;

class PlayingBig2ResumeCallback extends DoneCallback {
    final PlayingBig2EndRoundRunnable endRound;

    PlayingBig2ResumeCallback(PlayingBig2EndRoundRunnable endRound) {
        this.endRound = endRound;
    }

    @Override
    public void onDone() {
        super.onDone();
        if (endRound.listener.big2.uiHandler != null)
            endRound.listener.big2.uiHandler.postDelayedOrQueue(new PlayingBig2ResumeRunnable(this), 1200);
    }
}
