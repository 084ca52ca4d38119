package utility;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The turn indicator of one seat: a Lottie animation that runs while that seat is to play.
 */
public class CardGroup2 {
    private final int seat;
    private final LottieAnimationView animationView;

    public CardGroup2(int seat, LottieAnimationView animationView) {
        this.seat = seat;
        this.animationView = animationView;
    }

    public void start() {
        if (animationView == null) return;
        animationView.setVisibility(View.VISIBLE);
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
    }

    public void stop() {
        if (animationView == null) return;
        animationView.cancelAnimation();
        animationView.setVisibility(View.INVISIBLE);
    }
}
