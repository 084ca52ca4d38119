/*
 * Handles a tap on a room in the rooms list by lifting a copy of the room image out of the list
 * and opening the boot screen for that room. Taps within 500 ms of the last accepted one are
 * dropped. Accepted taps hide the home view, record the 1-based room index and play the click
 * sound. Only an accepted tap made while roomsShown is false builds the animated copy, whose start
 * is handled by BootAnimationListener, and then calls the adapter's openBootScreen.
 */
package com.dorlario.tongits;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import utility.AppUtils;
import utility.SoundPlayer;

class RoomItemClickListener implements View.OnClickListener {
    final HomeScreen.RoomsAdapter adapter;
    final int position;
    final HomeScreen.RoomsAdapter.RoomViewHolder holder;

    RoomItemClickListener(HomeScreen.RoomsAdapter adapter, int position, HomeScreen.RoomsAdapter.RoomViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The time is only updated for accepted taps, so a tap 300 ms after an accepted one is
        // ignored and does not extend the window.
        if (SystemClock.elapsedRealtime() - adapter.screen.lastClickTime < 500)
            return;
        adapter.screen.lastClickTime = SystemClock.elapsedRealtime();

        adapter.screen.findViewById(R.id.homemain).setVisibility(
                View.GONE);
        // Stored 1-based, so position 0 gives room index 1.
        adapter.screen.selectedRoomIndex = position + 1;
        SoundPlayer.getInstance(adapter.screen.getApplicationContext())
                .playSound(SoundPlayer.soundButtonClick);
        // Once roomsShown is true, later taps still hide the home view, update the index and play
        // the sound, but they start no animation.
        if (!adapter.screen.roomsShown) {
            adapter.screen.roomsShown = true;
            if (adapter.screen.isNotifying != null) {
                adapter.screen.isNotifying.setVisibility(View.GONE);
            }
            adapter.screen.findViewById(R.id.frmTemprooms).setVisibility(View.VISIBLE);
            // A copy of the item image's params object is passed to addView, so the copy starts at
            // the item's size.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    (FrameLayout.LayoutParams) holder.roomImage.getLayoutParams());
            adapter.screen.tempRoomImage = new ImageView(adapter.screen);
            layoutParams.gravity = -1;
            ((FrameLayout) adapter.screen
                    .findViewById(R.id.frmTemprooms)).addView(adapter.screen.tempRoomImage,
                    layoutParams);
            int[] location = new int[2];
            // Window coordinates are used directly as X and Y inside frmTemprooms, so the copy
            // starts over the tapped item when that frame sits at the window origin.
            v.getLocationInWindow(location);
            adapter.screen.tempRoomImage.setX(location[0]);
            adapter.screen.tempRoomImage.setY(location[1]);
            adapter.screen.tempRoomImage.setBackgroundResource(adapter.rooms.get(position).getImageRes());
            // Centres the copy horizontally on a quarter of designHeight; for example,
            // designHeight 1280 and width 200 give 320 - 100 = 220. Y is a quarter of designWidth,
            // with no size offset.
            int targetX = (AppUtils.designHeight / 4) - (layoutParams.width / 2);
            int targetY = (AppUtils.designWidth / 4);
            ObjectAnimator xMover = ObjectAnimator.ofFloat(adapter.screen.tempRoomImage, View.X,
                    targetX);
            ObjectAnimator yMover = ObjectAnimator.ofFloat(adapter.screen.tempRoomImage, View.Y, targetY);
            // The copy grows to 1.3 times its size and turns 10 degrees about Y while it moves.
            ObjectAnimator scaleXMover = ObjectAnimator.ofFloat(adapter.screen.tempRoomImage, View.SCALE_X, 1.3f);
            ObjectAnimator scaleYMover = ObjectAnimator.ofFloat(adapter.screen.tempRoomImage, View.SCALE_Y, 1.3f);
            ObjectAnimator rotYMover = ObjectAnimator.ofFloat(adapter.screen.tempRoomImage, View.ROTATION_Y, 10f);
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(xMover, yMover, scaleXMover, scaleYMover, rotYMover);
            animSetXY.setDuration(100);

            // BootAnimationListener runs its setup when this 100 ms set starts, and openBootScreen
            // is called right after start() returns.
            animSetXY.addListener(new BootAnimationListener(this, v));
            animSetXY.start();
            adapter.openBootScreen(adapter.rooms.get(position), position);

        }

    }
}
