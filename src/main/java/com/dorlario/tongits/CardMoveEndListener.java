/*
 * Final stage of a two-step placeholder move: once the receiving seat's placeholder reaches its
 * score text, it hides the placeholder, shows that score text, and passes the CardMoveListener's
 * animate flag and callback to the game's animateScoreUpdate.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CardMoveEndListener extends AnimatorListenerAdapter {
    final CardMoveListener listener;

    CardMoveEndListener(CardMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        PlayingBig2.players.get(listener.toSeat).getViews().getPlaceholderView().setVisibility(View.INVISIBLE);
        PlayingBig2.players.get(listener.toSeat).getViews().getScoreText().setVisibility(View.VISIBLE);
        listener.game.animateScoreUpdate(listener.animate, listener.callback);
    }
}
