/*
 * Handles a tap on a category item in a HomeScreen section. Taps within 500 ms of the last one are
 * ignored, and other taps record the selection and play a sound. Only the first accepted tap while
 * no section is open starts the selection. A copy of the item's image flies from the tapped spot
 * toward the upper-left quarter, growing and turning. ThumbnailAnimatorListener sets up the amount
 * slider as the flight starts, and the section selects the category.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import utility.GamePreferences;
import utility.SoundManager;

class ItemClickListener implements View.OnClickListener {
    final HomeScreen.Section section;
    final int position;
    final HomeScreen.Section.ItemHolder holder;

    ItemClickListener(HomeScreen.Section section, int position, HomeScreen.Section.ItemHolder holder) {
        this.section = section;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The last-click time lives on the screen, so the debounce is shared by every item
        // listener of that screen.
        if (SystemClock.elapsedRealtime() - this.section.screen.lastClickTime < 500) {
            return;
        }
        this.section.screen.lastClickTime = SystemClock.elapsedRealtime();
        this.section.screen.findViewById(ViewIds.selectionPrompt).setVisibility(View.GONE);

        // Stored as position + 1, so the first item is 1.
        this.section.screen.selectedIndex = this.position + 1;
        SoundManager.getInstance(section.screen.getApplicationContext()).playSound(SoundManager.soundChip);

        // Once sectionOpened is true, later taps only update the selected index and play the
        // sound.
        if (!this.section.screen.sectionOpened) {
            this.section.screen.sectionOpened = true;
            if (this.section.screen.hintView != null) {
                this.section.screen.hintView.setVisibility(View.GONE);
            }

            section.screen.findViewById(ViewIds.selectionLayer).setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) holder.image.getLayoutParams());
            section.screen.flyingView = new ImageView(section.screen);
            // params is a copy of the holder image's LayoutParams, so clearing gravity here does
            // not affect that image.
            params.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
            ((FrameLayout) section.screen.findViewById(ViewIds.selectionLayer)).addView(section.screen.flyingView, params);

            int[] poss = new int[2];
            view.getLocationInWindow(poss);

            // Window coordinates are used as X and Y inside the selection layer, which lines the
            // flying view up with the tapped item only when that layer starts at the window
            // origin.
            section.screen.flyingView.setX(poss[0]);
            section.screen.flyingView.setY(poss[1]);

            this.section.screen.flyingView.setBackgroundResource(((HomeScreen.Category) section.categories.get(position)).getBackgroundRes());

            // Example: a width of 1280, a height of 720 and an image width of 200 give endX = 320
            // - 100 = 220 and endY = 180.
            int endX = GamePreferences.getWidth() / 4 - (params.width / 2);
            int endY = GamePreferences.getHeight() / 4;

            ObjectAnimator tvAnimX = ObjectAnimator.ofFloat(section.screen.flyingView, View.X, new float[]{(float) endX});
            ObjectAnimator tvAnimY = ObjectAnimator.ofFloat(section.screen.flyingView, View.Y, new float[]{(float) endY});

            ObjectAnimator tvAnimScaleX = ObjectAnimator.ofFloat(section.screen.flyingView, View.SCALE_X, new float[]{1.3f});
            ObjectAnimator tvAnimScaleY = ObjectAnimator.ofFloat(section.screen.flyingView, View.SCALE_Y, new float[]{1.3f});

            ObjectAnimator tvAnimRotateY = ObjectAnimator.ofFloat(section.screen.flyingView, View.ROTATION_Y, new float[]{10.0f});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(new Animator[]{tvAnimX, tvAnimY, tvAnimScaleX, tvAnimScaleY, tvAnimRotateY});
            set.setDuration(100);
            set.addListener(new ThumbnailAnimatorListener(this, view));
            set.start();

            // Called right after start and not from the listener, so the category is selected
            // while the 100 ms flight is still running.
            this.section.selectCategory((HomeScreen.Category) section.categories.get(position), position);
        }
    }
}
