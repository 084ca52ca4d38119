/*
 * Keeps the boot images and the boot value in step with the boot seek bar for the room chosen in
 * RoomItemClickListener. Each progress change works out how many images to show from the ratio of
 * images to amounts. It then restarts a staggered animation for every image and stores the chosen
 * amount on the screen as the boot value, together with its formatted text.
 */
package com.dorlario.tongits;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import utility.AppUtils;

class BootSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BootAnimationListener bootListener;

    BootSeekListener(BootAnimationListener bootListener) {
        this.bootListener = bootListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ObjectAnimator animator;
        // This is the images-per-amount count (by integer division) times progress, plus 3. For
        // example, 20 images and 5 amounts at progress 2 give 4 * 2 + 3 = 11, so images 0 to 11
        // are shown. Progress equal to amounts.length selects every image, and an empty amounts
        // array would divide by zero.
        int lineCount = (progress == bootListener.listener.adapter.rooms.get(bootListener.listener.position)
                .getAmounts().length) ? bootListener.listener.adapter.screen.bootImages.length
                : (bootListener.listener.adapter.screen.bootImages.length / (bootListener.listener.adapter.rooms
                .get(bootListener.listener.position).getAmounts().length))
                * progress + 3;

        for (int k = 0; k < bootListener.listener.adapter.screen.bootImages.length; k++) {
            // Images up to lineCount, inclusive, drop to translation 0 and the others rise by
            // scaleWidth(-400), each 10 ms after the one before it.
            animator = (k <= lineCount) ? ObjectAnimator.ofFloat(
                    bootListener.listener.adapter.screen.bootImages[k], View.TRANSLATION_Y, 0)
                    : ObjectAnimator.ofFloat(bootListener.listener.adapter.screen.bootImages[k],
                    View.TRANSLATION_Y, AppUtils.scaleWidth(-400));
            animator.setStartDelay(k * 10);
            animator.start();
        }

        // Progress indexes amounts directly, so it must stay below amounts.length, which the max
        // of amounts.length - 1 set in BootAnimationListener ensures.
        bootListener.listener.adapter.screen.bootValue = bootListener.listener.adapter.rooms
                .get(bootListener.listener.position).getAmounts()[progress];
        ((TextView) bootListener.listener.adapter.screen
                .findViewById(R.id.tvbootvalue))
                .setText(AppUtils.formatMaybeCompact(
                        true, bootListener.listener.adapter.screen.bootValue));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
