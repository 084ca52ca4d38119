/*
 * Holds the flying effect image. When its flight ends, it schedules PlayingRemoveViewRunnable 500
 * ms later to take the image off the layout and continue the turn. Without a uiHandler, the image
 * stays and the turn doesn't advance.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.widget.ImageView;

class PlayingFlyAnimListener implements Animator.AnimatorListener {
    final PlayingFlyEffectRunnable effect;
    final ImageView flyView;

    PlayingFlyAnimListener(PlayingFlyEffectRunnable effect, ImageView flyView) {
        this.effect = effect;
        this.flyView = flyView;
    }

    @Override public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (effect.playing.uiHandler != null) effect.playing.uiHandler.postDelayedOrQueue(new PlayingRemoveViewRunnable(this), 500);
    }

    @Override public void onAnimationCancel(Animator animation) {}
    @Override public void onAnimationRepeat(Animator animation) {}
}
