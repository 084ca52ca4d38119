/*
 * Removes the flying effect image from the j6 frame, then waits 1000 ms and posts
 * PlayingTurnAdvanceRunnable to pass the turn; without a uiHandler, the turn isn't passed.
 */
package com.dorlario.tongits;

import android.widget.FrameLayout;

class PlayingRemoveViewRunnable implements Runnable {
    final PlayingFlyAnimListener listener;

    PlayingRemoveViewRunnable(PlayingFlyAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FrameLayout frmLayout = listener.effect.playing.findViewById(R.id.j6);
        frmLayout.removeView(listener.flyView);
        if (listener.effect.playing.uiHandler != null) listener.effect.playing.uiHandler.postDelayedOrQueue(new PlayingTurnAdvanceRunnable(this), 1000);
    }
}
