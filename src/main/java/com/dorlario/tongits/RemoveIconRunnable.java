/*
 * Takes the flying icon out of frmParentLayout, then posts NextTurnRunnable to run a second later
 * and start the next turn.
 */
package com.dorlario.tongits;

import android.widget.FrameLayout;

class RemoveIconRunnable implements Runnable {
    final FlyingIconAnimationListener listener;

    RemoveIconRunnable(FlyingIconAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((FrameLayout) listener.flying.multi.findViewById(R.id.frmParentLayout)).removeView(this.listener.icon);
        // With a null handler the icon is still removed, but no next turn is posted.
        if (this.listener.flying.multi.handler != null) {
            this.listener.flying.multi.handler.postDelayedOrQueue(new NextTurnRunnable(this), 1000L);
        }
    }
}
