/*
 * Shows a status banner that flies from a player's seat to the center coin. The type picks the
 * sound, size and image, and the seat picks the start point. Four animators then move and grow the
 * icon together for one second. The attached FlyingIconAnimationListener later removes the icon
 * and chains on to the next turn through RemoveIconRunnable.
 */
package com.dorlario.tongits;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.util.Property;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import utility.AppUtils;
import utility.SoundPlayer;

class FlyingIconRunnable implements Runnable {
    final Playing_Multi multi;
    final int type;
    final int seat;
    final int player;

    FlyingIconRunnable(Playing_Multi multi, int type, int seat, int player) {
        this.multi = multi;
        this.type = type;
        this.seat = seat;
        this.player = player;
    }

    @Override
    public void run() {
        ImageView icon = new ImageView(this.multi);
        // getLocationInWindow fills these arrays with x at index 0 and y at index 1, both in
        // window coordinates.
        int[] startLocation = new int[2];
        int[] centerLocation = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int sound;
        int width;
        int height;
        // Types 1001 to 1004 each set a sound, a scaled width and an image. The height is width *
        // 52 / base width in integer math, so a scaled width of 200 for type 1001 gives 200 * 52 /
        // 166 = 62.
        if (1001 == this.type) {
            sound = SoundPlayer.soundFight;
            width = AppUtils.scaleHeight(166);
            height = width * 52 / 166;
            icon.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            icon.setImageDrawable(this.multi.getResources().getDrawable(R.drawable.anim_fight));
        } else {
            // This else runs for every type except 1001, including 1002 to 1004, which overwrite
            // these zeros in their own blocks. Any other type keeps zero size and gets no layout
            // params or image.
            sound = 0;
            width = 0;
            height = 0;
        }

        if (1002 == this.type) {
            sound = SoundPlayer.soundChallenged;
            width = AppUtils.scaleHeight(371);
            height = width * 52 / 371;
            icon.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            icon.setImageDrawable(this.multi.getResources().getDrawable(R.drawable.anim_challenged));
        }

        if (1003 == this.type) {
            sound = SoundPlayer.soundFolded;
            width = AppUtils.scaleHeight(216);
            height = width * 52 / 216;
            icon.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            icon.setImageDrawable(this.multi.getResources().getDrawable(R.drawable.anim_folded));
        }

        if (1004 == this.type) {
            sound = SoundPlayer.soundBurned;
            width = AppUtils.scaleHeight(235);
            height = width * 52 / 235;
            icon.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            icon.setImageDrawable(this.multi.getResources().getDrawable(R.drawable.anim_burned));
        }

        // RemoveIconRunnable looks up this same layout to remove the icon, so both must use
        // frmParentLayout.
        FrameLayout parent = (FrameLayout)this.multi.findViewById(R.id.frmParentLayout);
        parent.addView(icon);
        SoundPlayer.getInstance(this.multi.getApplicationContext()).playSound(sound);
        // The end point is the center coin's top-left corner. Subtracting half the icon size below
        // centers the icon on that point.
        this.multi.findViewById(R.id.centercoin).getLocationInWindow(centerLocation);
        ObjectAnimator moveX = null;
        ObjectAnimator moveY;
        ObjectAnimator scaleX;
        ObjectAnimator scaleY;
        Property property;
        float[] values;
        // Seat 0 starts from the bottom container, moved down by scaleWidth(30). For example,
        // location (400, 900) and a 200 by 62 icon give a start of X 300 and Y 869 +
        // scaleWidth(30).
        if (this.seat == 0) {
            this.multi.findViewById(R.id.frmContainerBottom).getLocationInWindow(startLocation);
            property = View.X;
            values = new float[2];
            values[0] = (float)(startLocation[0] - width / 2);
            values[1] = (float)(centerLocation[0] - width / 2);
            moveX = ObjectAnimator.ofFloat(icon, property, values);
            property = View.Y;
            values = new float[2];
            values[0] = (float)(startLocation[1] - height / 2 + AppUtils.scaleWidth(30));
            values[1] = (float)(centerLocation[1] - height / 2);
            moveY = ObjectAnimator.ofFloat(icon, property, values);
            property = View.SCALE_X;
            values = new float[2];
            // Every handled seat grows the icon from a fifth of its size to full size while it
            // flies.
            values[0] = 0.2F;
            values[1] = 1.0F;
            scaleX = ObjectAnimator.ofFloat(icon, property, values);
            property = View.SCALE_Y;
            values = new float[2];
            values[0] = 0.2F;
            values[1] = 1.0F;
            scaleY = ObjectAnimator.ofFloat(icon, property, values);
        } else if (this.seat == 2) {
            this.multi.findViewById(R.id.frmContainerLeft).getLocationInWindow(startLocation);
            property = View.X;
            values = new float[2];
            values[0] = (float)(startLocation[0] - width / 2);
            values[1] = (float)(centerLocation[0] - width / 2);
            moveX = ObjectAnimator.ofFloat(icon, property, values);
            property = View.Y;
            values = new float[2];
            values[0] = (float)(startLocation[1] - height / 2);
            values[1] = (float)(centerLocation[1] - height / 2);
            moveY = ObjectAnimator.ofFloat(icon, property, values);
            property = View.SCALE_X;
            values = new float[2];
            values[0] = 0.2F;
            values[1] = 1.0F;
            scaleX = ObjectAnimator.ofFloat(icon, property, values);
            property = View.SCALE_Y;
            values = new float[2];
            values[0] = 0.2F;
            values[1] = 1.0F;
            scaleY = ObjectAnimator.ofFloat(icon, property, values);
        } else if (this.seat == 1) {
            this.multi.findViewById(R.id.frmContainerRight).getLocationInWindow(startLocation);
            property = View.X;
            values = new float[2];
            values[0] = (float)(startLocation[0] - width / 2 + AppUtils.scaleHeight(50));
            values[1] = (float)(centerLocation[0] - width / 2);
            moveX = ObjectAnimator.ofFloat(icon, property, values);
            property = View.Y;
            values = new float[2];
            values[0] = (float)(startLocation[1] - height / 2 + AppUtils.scaleWidth(30));
            values[1] = (float)(centerLocation[1] - height / 2);
            moveY = ObjectAnimator.ofFloat(icon, property, values);
            property = View.SCALE_X;
            values = new float[2];
            values[0] = 0.2F;
            values[1] = 1.0F;
            scaleX = ObjectAnimator.ofFloat(icon, property, values);
            property = View.SCALE_Y;
            values = new float[2];
            values[0] = 0.2F;
            values[1] = 1.0F;
            scaleY = ObjectAnimator.ofFloat(icon, property, values);
        } else {
            moveY = null;
            scaleX = null;
            scaleY = null;
        }

        // All four animators share the one-second duration, so moving and growing end together and
        // the listener's end callback fires once.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX, moveY, scaleX, scaleY);
        animatorSet.setDuration(1000L);
        animatorSet.addListener(new FlyingIconAnimationListener(this, icon));
        animatorSet.start();
    }
}
