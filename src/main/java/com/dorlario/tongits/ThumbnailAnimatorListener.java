/*
 * Prepares the amount chooser as the category flight from ItemClickListener begins. It hides the
 * tapped item's container and keeps it on the screen as thumbnailHolder, sizes the slider to the
 * category's amounts, and shows the first amount. It slides the first three thumbnails in and the
 * rest up. It then hands the slider to ProgressSliderListener before resetting it to 0, so a reset
 * that changes the progress goes through that listener.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import utility.GameUtils;

class ThumbnailAnimatorListener implements Animator.AnimatorListener {
    final ItemClickListener clickListener;
    final View thumb;

    ThumbnailAnimatorListener(ItemClickListener clickListener, View thumb) {
        this.clickListener = clickListener;
        this.thumb = thumb;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ((ViewGroup) thumb.getParent()).setVisibility(View.INVISIBLE);
        clickListener.section.screen.thumbnailHolder = (FrameLayout) thumb.getParent();
        HomeScreen.Section section = clickListener.section;
        section.screen.flyingView.setBackgroundResource(((HomeScreen.Category) section.categories.get(clickListener.position)).getBackgroundRes());
        // The slider runs from 0 to count - 1, one step per amount, so each step is a valid index
        // into the amounts.
        int amountsCount = ((HomeScreen.Category) section.categories.get(clickListener.position)).getAmounts().length - 1;
        ((SeekBar) section.screen.findViewById(ViewIds.amountSeekBar)).setMax(amountsCount);

        section.screen.sliderValue = ((HomeScreen.Category) section.categories.get(clickListener.position)).getAmounts()[0];
        ((TextView) section.screen.findViewById(ViewIds.amountText)).setText(GameUtils.formatAmount(true, section.screen.sliderValue));

        // Show the first three thumbnails and hide the rest
        for (int i = 0; i < section.screen.thumbnails.length; i++) {
            ObjectAnimator tvAnimY;
            if (i <= 2) {
                tvAnimY = ObjectAnimator.ofFloat(section.screen.thumbnails[i], View.TRANSLATION_Y, new float[]{0.0f});
            } else {
                tvAnimY = ObjectAnimator.ofFloat(section.screen.thumbnails[i], View.TRANSLATION_Y, new float[]{(float) GameUtils.scaleWidth(-400)});
            }
            // Each thumbnail starts 10 ms after the previous one, so index 5 waits 50 ms.
            tvAnimY.setStartDelay((long) (i * 10));
            tvAnimY.start();
        }

        ((SeekBar) section.screen.findViewById(ViewIds.amountSeekBar)).setOnSeekBarChangeListener(new ProgressSliderListener(this));
        ((SeekBar) section.screen.findViewById(ViewIds.amountSeekBar)).setProgress(0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
