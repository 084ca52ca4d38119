/*
 * Listens to a card's stack animation: at start it shows the card and refreshes its image. At end
 * it posts PlayingStackResetRunnable, which acts only for type 2 on the last card in cards; cancel
 * and repeat are ignored.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;

import utility.Card;

class PlayingStackAnimListener implements Animator.AnimatorListener {
    final Playing playing;
    final Card card;
    final int type;
    final int index;
    final ArrayList cards;

    PlayingStackAnimListener(Playing playing, Card card, int type, int index, ArrayList cards) {
        this.playing = playing;
        this.card = card;
        this.type = type;
        this.index = index;
        this.cards = cards;
    }

    @Override public void onAnimationCancel(Animator animation) {}
    @Override public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (playing.uiHandler != null) playing.uiHandler.postOrQueue(new PlayingStackResetRunnable(this));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        card.setVisibility(View.VISIBLE);
        card.updateImage();
    }
}
