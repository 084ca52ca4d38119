package com.dorlario.tongits;

import android.util.Log;

/**
 * Runs on the UI thread after a throw to regroup and show the throwing seat's melds.
 */
class PlayingClearThrowRunnable implements Runnable {
    final PlayingAfterThrowRunnable afterRunnable;

    PlayingClearThrowRunnable(PlayingAfterThrowRunnable afterRunnable) {
        this.afterRunnable = afterRunnable;
    }

    @Override
    public void run() {
        // pendingCards is cleared only when meldChecker exists.
        if (afterRunnable.listener.playing.meldChecker != null) {
            afterRunnable.listener.playing.meldChecker.updateGroups(afterRunnable.listener.seat);
            afterRunnable.listener.playing.meldChecker.showGroups(afterRunnable.listener.seat);
            afterRunnable.listener.playing.pendingCards.clear();
            Log.d("hitFrameWithItSelf", "------------clear: --------------------------------------->  ");
        }
    }
}
