/*
 * Prepares the boot-selection controls for the chosen room when the room image's fly animation in
 * RoomItemClickListener starts. It reads the room through the click listener's adapter and
 * position. It hides the tapped item's parent, keeps that parent frame on the screen and gives the
 * flying copy the room's image. It then sets up the boot seek bar and value text from the room's
 * amounts, slides the boot images into place and hands the seek bar to BootSeekListener, which
 * reaches back through this object for the same room.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import utility.AppUtils;

class BootAnimationListener implements Animator.AnimatorListener {
    final RoomItemClickListener listener;
    final View view;

    BootAnimationListener(RoomItemClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ((ViewGroup) view.getParent()).setVisibility(View.INVISIBLE);
        listener.adapter.screen.tempFrame = ((FrameLayout) view
                .getParent());
        listener.adapter.screen.tempRoomImage.setBackgroundResource(listener.adapter.rooms.get(listener.position)
                .getImageRes());
        // The seek bar runs from 0 to amounts.length - 1, one step per amount; for example, 5
        // amounts give a max of 4. An empty amounts array would make the max -1, and the read of
        // amounts[0] below would throw.
        int maxValue = listener.adapter.rooms.get(listener.position).getAmounts().length - 1;
        ((SeekBar) listener.adapter.screen.findViewById(R.id.bootseek))
                .setMax(maxValue);
        // The first amount is the boot value until the seek bar moves.
        listener.adapter.screen.bootValue = listener.adapter.rooms.get(listener.position)
                .getAmounts()[0];
        ((TextView) listener.adapter.screen.findViewById(R.id.tvbootvalue))
                .setText(AppUtils.formatMaybeCompact(
                        true,
                        listener.adapter.screen.bootValue));

        ObjectAnimator animator;
        // Images 0 to 2 drop to translation 0 and the rest rise by scaleWidth(-400). Each image
        // starts 10 ms after the one before it, so image 5 waits 50 ms.
        for (int k = 0; k < listener.adapter.screen.bootImages.length; k++) {
            animator = (k <= 2) ? ObjectAnimator
                    .ofFloat(listener.adapter.screen.bootImages[k], View.TRANSLATION_Y,
                            0)
                    : ObjectAnimator.ofFloat(
                    listener.adapter.screen.bootImages[k],
                    View.TRANSLATION_Y,
                    AppUtils.scaleWidth(-400));
            animator.setStartDelay(k * 10);
            animator.start();
        }

        // The listener is attached before setProgress(0), so a move back to 0 runs through
        // BootSeekListener; if the progress does not change, the state set above stays.
        SeekBar seekBar = (SeekBar) listener.adapter.screen.findViewById(R.id.bootseek);
        // bootseek
        seekBar.setOnSeekBarChangeListener(new BootSeekListener(this));
        ((SeekBar) listener.adapter.screen.findViewById(R.id.bootseek))
                .setProgress(0);
    }

    /**
     * All setup happens at start, so the boot controls are ready while the image is still moving,
     * and nothing is needed at end, cancel or repeat.
     */
    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
