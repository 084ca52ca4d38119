/*
 * Starts a short fly-in on click. A new image is added to the fly-in layer near the left edge,
 * centred vertically for the target's height and turned slightly. It then slides to the target's
 * window position while turning flat over 200 ms, and CardFlyAnimatorListener swaps it for the
 * target when it ends.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import utility.GameUtils;
import utility.GamePreferences;

class CardFlyClickListener implements View.OnClickListener {
    final HomeScreen screen;
    final LinearLayout.LayoutParams params;
    final View target;

    CardFlyClickListener(HomeScreen screen, LinearLayout.LayoutParams params, View target) {
        this.screen = screen;
        this.params = params;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ImageView coinIv = new ImageView(screen);
        // The shared params object is changed in place, so every later use of it also has no
        // gravity.
        params.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        ((FrameLayout) screen.findViewById(ViewIds.flyInLayer)).addView(coinIv, params);

        int[] poss = new int[2];
        screen.findViewById(target.getId()).getLocationInWindow(poss);
        coinIv.setX(GameUtils.scaleHeight(50));
        // Example: a screen height of 720 and a target 100 high put the image at y = 360 - 50 =
        // 310.
        coinIv.setY(GamePreferences.getHeight() / 2 - (screen.findViewById(target.getId()).getHeight() / 2));
        coinIv.setRotationY(10);

        if (target.getId() == ViewIds.firstMenuButton) {
            coinIv.setImageResource(DrawableIds.firstMenuButtonImage);
        } else if (target.getId() == ViewIds.secondMenuButton) {
            coinIv.setImageResource(DrawableIds.secondMenuButtonImage);
        } else {
            coinIv.setImageResource(DrawableIds.defaultMenuButtonImage);
        }
        screen.findViewById(target.getId()).getLocationInWindow(poss);

        // End points are window coordinates applied as X and Y inside the fly-in layer, so they
        // match the target only when that layer starts at the window origin.
        ObjectAnimator tvAnimX = ObjectAnimator.ofFloat(coinIv, View.X, new float[]{(float) poss[0]});
        ObjectAnimator tvAnimY = ObjectAnimator.ofFloat(coinIv, View.Y, new float[]{(float) poss[1]});
        ObjectAnimator tvAnimRotateY = ObjectAnimator.ofFloat(coinIv, View.ROTATION_Y, new float[]{0.0f});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{tvAnimX, tvAnimY, tvAnimRotateY});
        set.setDuration(200);
        set.addListener(new CardFlyAnimatorListener(this, coinIv));
        set.start();
    }
}
