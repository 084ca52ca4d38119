/*
 * When the moving back view arrives, hides the back at nextIndex, shows the matching face view,
 * and starts the Big 2 score animation with the DoneCallback held by the start listener.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PlayingBig2FlipEndListener extends AnimatorListenerAdapter {
    final PlayingBig2FlipStartListener flipStart;

    PlayingBig2FlipEndListener(PlayingBig2FlipStartListener flipStart) {
        this.flipStart = flipStart;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        flipStart.big2.gameState.backViews[flipStart.nextIndex].setVisibility(View.INVISIBLE);
        flipStart.big2.gameState.faceViews[flipStart.nextIndex].setVisibility(View.VISIBLE);
        flipStart.big2.animateScores(flipStart.done);
    }
}
