/*
 * Each dealt card's animation set ends with this listener. It raises the card above its siblings
 * and redraws the parent, so the card that finishes last draws on top. The null and parent checks
 * skip cards that are no longer in a layout.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import app.hand.CardView;

class DealCardEndListener extends AnimatorListenerAdapter {
    final DealCardsTask task;
    final CardView card;

    DealCardEndListener(DealCardsTask task, CardView card) {
        this.task = task;
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (card != null && card.getParent() != null) {
            card.bringToFront();
            ((ViewGroup) card.getParent()).invalidate();
        }
    }
}
