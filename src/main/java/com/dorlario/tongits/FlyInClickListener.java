/*
 * Flies a copy of a game button from near the left edge onto the button's own position when it is
 * clicked. Each click adds a new ImageView to frmTemp with the shared layout params, starts it at
 * a fixed offset with a slight Y rotation and picks its picture from the target's id. It then
 * animates position and rotation together over 200 ms. TempViewAnimationListener shows the real
 * button and removes the copy when the animation ends.
 */
package com.dorlario.tongits;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import utility.AppUtils;

class FlyInClickListener implements View.OnClickListener {
    final HomeScreen screen;
    final LinearLayout.LayoutParams params;
    final View target;


    FlyInClickListener(HomeScreen screen, LinearLayout.LayoutParams params, View target) {
        this.screen = screen;
        this.params = params;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        final ImageView tempImage = new ImageView(screen);
        // Gravity -1 leaves no gravity on the params, so setX and setY alone place the copy. The
        // params object is reused on every click, so this change carries over.
        params.gravity = -1;
        ((FrameLayout) screen.findViewById(R.id.frmTemp)).addView(tempImage,
                params);
        int[] location = new int[2];
        screen.findViewById(target.getId()).getLocationInWindow(location);
        tempImage.setX(AppUtils.scaleHeight(50));
        // Centres the copy vertically on designWidth / 2, using the target's current height.
        tempImage.setY((AppUtils.designWidth / 2) - (screen.findViewById(target.getId()).getHeight() / 2));
        tempImage.setRotationY(10);
        // Any id other than the two named buttons gets the play-now picture.
        if (target.getId() == R.id.btnChinesePoker) {

            tempImage.setImageResource(R.drawable.btn_chinesepoker);
        } else if (target.getId() == R.id.btnBig2) {
            tempImage.setImageResource(R.drawable.btn_bigtwo);
        } else {
            tempImage.setImageResource(R.drawable.btn_playnow);
        }
        // This second read of the target's window position is the end point for the X and Y
        // animators.
        screen.findViewById(target.getId()).getLocationInWindow(location);
        ObjectAnimator xMover = ObjectAnimator.ofFloat(tempImage, View.X, location[0]);
        ObjectAnimator yMover = ObjectAnimator.ofFloat(tempImage, View.Y, location[1]);
        ObjectAnimator rotYMover = ObjectAnimator.ofFloat(tempImage,
                View.ROTATION_Y, 0);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(xMover, yMover, rotYMover);
        animSetXY.setDuration(200);
        // The listener removes the copy at the end, so repeated clicks do not leave copies behind
        // in frmTemp.
        animSetXY.addListener(new TempViewAnimationListener(this, tempImage));
        animSetXY.start();

    }
}
