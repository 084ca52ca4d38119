/*
 * Drives a two-stage card reveal on the Big 2 board, using paired back and face views indexed into
 * gameState. When the first animation starts, both views at index are shown and the back at
 * nextIndex is raised; when it ends, the back at index is hidden. Only when flipCount is 3 does it
 * slide the back at nextIndex from its own window position to its face view's position. It then
 * hands off to PlayingBig2FlipEndListener, which completes the reveal.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import utility.DoneCallback;

class PlayingBig2FlipStartListener extends AnimatorListenerAdapter {
    final PlayingBig2 big2;
    final int index;
    final int flipCount;
    final int nextIndex;
    final int[] fromPos;
    final int[] toPos;
    final DoneCallback done;

    PlayingBig2FlipStartListener(PlayingBig2 big2, int index, int flipCount, int nextIndex, int[] fromPos, int[] toPos, DoneCallback done) {
        this.big2 = big2;
        this.index = index;
        this.flipCount = flipCount;
        this.nextIndex = nextIndex;
        this.fromPos = fromPos;
        this.toPos = toPos;
        this.done = done;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        big2.gameState.backViews[index].setVisibility(View.INVISIBLE);
        if (flipCount == 3) {
            big2.gameState.backViews[nextIndex].setVisibility(View.VISIBLE);
            big2.gameState.backViews[nextIndex].bringToFront();
            // fromPos and toPos are filled here with window coordinates, overwriting whatever the
            // caller passed, and are read by the animators just below.
            big2.gameState.backViews[nextIndex].getLocationInWindow(fromPos);
            big2.gameState.faceViews[nextIndex].getLocationInWindow(toPos);
            ObjectAnimator flipAnimatorX = ObjectAnimator.ofFloat(big2.gameState.backViews[nextIndex], View.X, fromPos[0], toPos[0]);
            ObjectAnimator flipAnimatorY = ObjectAnimator.ofFloat(big2.gameState.backViews[nextIndex], View.Y, fromPos[1], toPos[1]);

            final AnimatorSet mAnimatorFlip = new AnimatorSet();
            mAnimatorFlip.playTogether(flipAnimatorX, flipAnimatorY);
            mAnimatorFlip.setInterpolator(new LinearInterpolator());
            mAnimatorFlip.setDuration(700);
            // The move waits 300 ms and then runs 700 ms linearly, so the card lands about one
            // second after the first stage ends.
            mAnimatorFlip.setStartDelay(300);
            mAnimatorFlip.addListener(new PlayingBig2FlipEndListener(this));
            mAnimatorFlip.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        big2.gameState.faceViews[index].setVisibility(View.VISIBLE);
        big2.gameState.backViews[index].setVisibility(View.VISIBLE);
        big2.gameState.backViews[nextIndex].bringToFront();
    }
}
