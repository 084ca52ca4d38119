/*
 * Cleans up around the card fly-in started by CardFlyClickListener: at the start it hides the
 * cover and drops any pending card from its layer, and at the end it reveals the real target view
 * and removes the temporary flying image from the fly-in layer.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class CardFlyAnimatorListener implements Animator.AnimatorListener {
    final CardFlyClickListener clickListener;
    final ImageView cardView;

    CardFlyAnimatorListener(CardFlyClickListener parent, ImageView charChip) {
        this.clickListener = parent;
        this.cardView = charChip;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        HomeScreen screen = clickListener.screen;

        screen.findViewById(ViewIds.flyInCover).setVisibility(View.GONE);

        if (screen.pendingCard != null) {
            screen.pendingCard.setVisibility(View.GONE);
            ((FrameLayout) screen.findViewById(ViewIds.pendingCardLayer)).removeView(screen.pendingCard);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        HomeScreen screen = clickListener.screen;
        View cardView = screen.findViewById(clickListener.target.getId());
        cardView.setVisibility(View.VISIBLE);

        // This cleanup also runs when the set is cancelled, because a cancelled animator still
        // calls onAnimationEnd after onAnimationCancel.
        this.cardView.setVisibility(View.GONE);
        ((FrameLayout) screen.findViewById(ViewIds.flyInLayer)).removeView(this.cardView);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
