/*
 * Rebuilds and shows the thrown seat's card groups on the deck, then empties the discards list;
 * when deck is null, it does nothing.
 */
package com.dorlario.tongits;

import android.util.Log;

class PlayingClearThrowRunnable implements Runnable {
    final PlayingAfterThrowRunnable afterRunnable;

    PlayingClearThrowRunnable(PlayingAfterThrowRunnable afterRunnable) {
        this.afterRunnable = afterRunnable;
    }

    @Override
    public void run() {
        if (afterRunnable.listener.playing.deck != null) {
            afterRunnable.listener.playing.deck.updateGroups(afterRunnable.listener.seat);
            afterRunnable.listener.playing.deck.showGroups(afterRunnable.listener.seat);
            // Cleared only after the groups are rebuilt and only when a deck exists, so with no
            // deck the discards stay.
            afterRunnable.listener.playing.discards.clear();
            Log.d("hitFrameWithItSelf", "------------clear: --------------------------------------->  ");
        }
    }
}
