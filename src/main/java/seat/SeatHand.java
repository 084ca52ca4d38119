package seat;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import callbacks.HandCallback;

/**
 * Turn marker of one seat: its animation shows and plays while the seat is to play.
 */
public class SeatHand extends HandCallback {
    final int seatIndex;
    final LottieAnimationView turnView;

    public SeatHand(int seatIndex, LottieAnimationView turnView) {
        this.seatIndex = seatIndex;
        this.turnView = turnView;
    }

    @Override
    public void refresh() {
        turnView.cancelAnimation();
        turnView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void reset() {
        turnView.setVisibility(View.VISIBLE);
        turnView.playAnimation();
    }
}
