/*
 * Last step of the Big 2 round-end chain: it reaches the board through the callback and the
 * end-round runnable to show the exit dialog.
 */
package com.dorlario.tongits;

class PlayingBig2ResumeRunnable implements Runnable {
    final PlayingBig2ResumeCallback resumeCallback;

    PlayingBig2ResumeRunnable(PlayingBig2ResumeCallback resumeCallback) {
        this.resumeCallback = resumeCallback;
    }

    @Override
    public void run() {
        resumeCallback.endRound.listener.big2.showExitDialog();
    }
}
