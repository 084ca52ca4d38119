/*
 * Follows a flying icon's animation. Half a second after it ends, it posts a RemoveIconRunnable
 * that takes the icon off the screen and moves on to the next turn.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.widget.ImageView;

class FlyingIconAnimationListener implements Animator.AnimatorListener {
    final FlyingIconRunnable flying;
    final ImageView icon;

    FlyingIconAnimationListener(FlyingIconRunnable flying, ImageView icon) {
        this.flying = flying;
        this.icon = icon;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // If the handler is null, the icon stays in the layout and no next turn is posted.
        if (this.flying.multi.handler != null) {
            this.flying.multi.handler.postDelayedOrQueue(new RemoveIconRunnable(this), 500L);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
