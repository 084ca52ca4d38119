/*
 * Reacts to the amount slider. For each step it works out how many thumbnails to show, slides
 * those into place and moves the rest up with a short stagger. It then stores and displays the
 * amount for that step.
 */
package com.dorlario.tongits;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import utility.GameUtils;

class ProgressSliderListener implements SeekBar.OnSeekBarChangeListener {
    final ThumbnailAnimatorListener owner;

    ProgressSliderListener(ThumbnailAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean byUser) {

        int thumbCount;
        final ItemClickListener clickListener = owner.clickListener;
        final HomeScreen.Section section = clickListener.section;

        // Progress equal to the number of amounts shows every thumbnail. Any other step shows the
        // progress times the thumbnails per amount, plus 3. With 12 thumbnails and 4 amounts, step
        // 1 gives 1 * 3 + 3 = 6, and the i <= test below then shows indices 0 to 6.
        if (progressValue == ((HomeScreen.Category) section.categories.get(clickListener.position)).getAmounts().length) {
            thumbCount = section.screen.thumbnails.length;
        } else {
            thumbCount = (progressValue * (section.screen.thumbnails.length / ((HomeScreen.Category) section.categories.get(clickListener.position)).getAmounts().length)) + 3;
        }

        // Show thumbnails up to thumbCount and hide the rest
        for (int i = 0; i < section.screen.thumbnails.length; i++) {
            ObjectAnimator tvAnimY;
            if (i <= thumbCount) {
                tvAnimY = ObjectAnimator.ofFloat(section.screen.thumbnails[i], View.TRANSLATION_Y, new float[]{0.0f});
            } else {
                tvAnimY = ObjectAnimator.ofFloat(section.screen.thumbnails[i], View.TRANSLATION_Y, new float[]{(float) GameUtils.scaleWidth(-400)});
            }
            tvAnimY.setStartDelay((long) (i * 10));
            tvAnimY.start();
        }

        // progressValue indexes the amounts directly, so it must stay below their count.
        section.screen.sliderValue = ((HomeScreen.Category) section.categories.get(clickListener.position)).getAmounts()[progressValue];
        ((TextView) section.screen.findViewById(ViewIds.amountText)).setText(GameUtils.formatAmount(true, section.screen.sliderValue));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
