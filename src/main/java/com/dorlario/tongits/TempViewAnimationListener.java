/*
 * Cleans up around the button fly-in started by FlyInClickListener. At start it hides the
 * frmTempPlay layer and, if the screen holds a tempImage, hides that image and removes it from
 * frmRoomsMain. At end it shows the real target button, then hides the flying copy and removes it
 * from frmTemp, the frame it was added to.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class TempViewAnimationListener implements Animator.AnimatorListener {
    final FlyInClickListener click;
    final ImageView flyingImage;

    TempViewAnimationListener(FlyInClickListener click, ImageView flyingImage) {
        this.click = click;
        this.flyingImage = flyingImage;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        click.screen.findViewById(R.id.frmTempPlay).setVisibility(View.GONE);
        if (click.screen.tempImage != null) {
            click.screen.tempImage.setVisibility(View.GONE);
            ((FrameLayout) click.screen.findViewById(R.id.frmRoomsMain))
                    .removeView(click.screen.tempImage);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The real button is looked up by the target's id on the screen and shown once the copy
        // has reached its position.
        click.screen.findViewById(click.target.getId()).setVisibility(View.VISIBLE);
        flyingImage.setVisibility(View.GONE);
        ((FrameLayout) click.screen.findViewById(R.id.frmTemp)).removeView(flyingImage);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
