/*
 * Shows a labelled image with a matching sound, moving and growing it over 1000 ms, then hands off
 * to PlayingFlyAnimListener, which later removes it and advances the turn. Each effectType from
 * 1001 to 1004 chooses a sound, a drawable and a base width, with the height kept at 52 over that
 * width.
 */
package com.dorlario.tongits;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import utility.AppUtils;
import utility.SoundPlayer;

class PlayingFlyEffectRunnable implements Runnable {
    final Playing playing;
    final int effectType;
    final int seat;

    PlayingFlyEffectRunnable(Playing playing, int effectType, int seat) {
        this.playing = playing;
        this.effectType = effectType;
        this.seat = seat;
    }

    @Override
    public void run() {
        ImageView imgDiamond = new ImageView(playing);
        // These stay 0 for any other effectType: no drawable or layout params are set, and
        // playSound receives 0.
        int soundResId = 0, Ewidth = 0, Eheight = 0;
        int[] src = new int[2];
        int[] des = new int[2];
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inSampleSize = 1;
        if (1001 == effectType) {
            soundResId = SoundPlayer.soundFight;
            Ewidth = AppUtils.scaleHeight(166);
            // Keeps the 166 by 52 ratio with integer division; for example, if scaleHeight(166)
            // gives 332, the height is 332 * 52 / 166 = 104.
            Eheight = Ewidth * 52 / 166;
            FrameLayout.LayoutParams l1 = new FrameLayout.LayoutParams(Ewidth, Eheight);
            imgDiamond.setLayoutParams(l1);
            imgDiamond.setImageDrawable(playing.getResources().getDrawable(R.drawable.anim_fight));
        }
        if (1002 == effectType) {
            soundResId = SoundPlayer.soundChallenged;
            Ewidth = AppUtils.scaleHeight(371);
            // Same ratio rule for the 371-wide base: a scaled width of 742 gives 742 * 52 / 371 =
            // 104.
            Eheight = Ewidth * 52 / 371;
            FrameLayout.LayoutParams l1 = new FrameLayout.LayoutParams(Ewidth, Eheight);
            imgDiamond.setLayoutParams(l1);
            imgDiamond.setImageDrawable(playing.getResources().getDrawable(R.drawable.anim_challenged));
        }
        if (1003 == effectType) {
            soundResId = SoundPlayer.soundFolded;
            Ewidth = AppUtils.scaleHeight(216);
            Eheight = Ewidth * 52 / 216;
            FrameLayout.LayoutParams l1 = new FrameLayout.LayoutParams(Ewidth, Eheight);
            imgDiamond.setLayoutParams(l1);
            imgDiamond.setImageDrawable(playing.getResources().getDrawable(R.drawable.anim_folded));
        }
        if (1004 == effectType) {
            soundResId = SoundPlayer.soundBurned;
            Ewidth = AppUtils.scaleHeight(235);
            Eheight = Ewidth * 52 / 235;
            FrameLayout.LayoutParams l1 = new FrameLayout.LayoutParams(Ewidth, Eheight);
            imgDiamond.setLayoutParams(l1);
            imgDiamond.setImageDrawable(playing.getResources().getDrawable(R.drawable.anim_burned));
        }
        // The image is added to the j6 frame before it animates, and the same frame is looked up
        // again when it is removed.
        FrameLayout frmLayout = playing.findViewById(R.id.j6);
        frmLayout.addView(imgDiamond);
        SoundPlayer.getInstance(playing.getApplicationContext()).playSound(soundResId);
        // des gets the center coin's window position, the shared end point for every seat.
        playing.findViewById(R.id.centercoin).getLocationInWindow(des);
        ObjectAnimator animX = null;
        ObjectAnimator animY = null;
        ObjectAnimator animScX = null;
        ObjectAnimator animScY = null;
        // The effect flies from the acting seat's container to the center coin
        if (seat == 0) {
            playing.findViewById(R.id.ba).getLocationInWindow(src);
            // Subtracting half the width and height centers the image on the source and target
            // points instead of placing its corner there.
            animX = ObjectAnimator.ofFloat(imgDiamond, View.X, src[0]-Ewidth/2, des[0]-Ewidth/2);
            // Seat 0 starts scaleWidth(30) lower than its container point; seat 1 adds the same
            // drop plus scaleHeight(50) to the right, while seat 2 starts exactly on its
            // container.
            animY = ObjectAnimator.ofFloat(imgDiamond, View.Y, src[1]-Eheight/2+AppUtils.scaleWidth(30), des[1]-Eheight/2);
            animScX = ObjectAnimator.ofFloat(imgDiamond, View.SCALE_X, 0.2f, 1f);
            animScY = ObjectAnimator.ofFloat(imgDiamond, View.SCALE_Y, 0.2f, 1f);
        } else if (seat == 2) {
            playing.findViewById(R.id.ca).getLocationInWindow(src);
            animX = ObjectAnimator.ofFloat(imgDiamond, View.X, src[0]-Ewidth/2, des[0]-Ewidth/2);
            animY = ObjectAnimator.ofFloat(imgDiamond, View.Y, src[1]-Eheight/2, des[1]-Eheight/2);
            animScX = ObjectAnimator.ofFloat(imgDiamond, View.SCALE_X, 0.2f, 1f);
            animScY = ObjectAnimator.ofFloat(imgDiamond, View.SCALE_Y, 0.2f, 1f);
        } else if (seat == 1) {
            playing.findViewById(R.id.da).getLocationInWindow(src);
            animX = ObjectAnimator.ofFloat(imgDiamond, View.X, src[0]-Ewidth/2+AppUtils.scaleHeight(50), des[0]-Ewidth/2);
            animY = ObjectAnimator.ofFloat(imgDiamond, View.Y, src[1]-Eheight/2+AppUtils.scaleWidth(30), des[1]-Eheight/2);
            animScX = ObjectAnimator.ofFloat(imgDiamond, View.SCALE_X, 0.2f, 1f);
            animScY = ObjectAnimator.ofFloat(imgDiamond, View.SCALE_Y, 0.2f, 1f);
        }
        AnimatorSet set = new AnimatorSet();
        // All four animators run together for 1000 ms, so the position and the 0.2-to-1 scale
        // finish at the same moment.
        set.playTogether(animX, animY, animScX, animScY);
        set.setDuration(1000);
        set.addListener(new PlayingFlyAnimListener(this, imgDiamond));
        set.start();
    }
}
