package seat;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import callbacks.MeldFinder;

/**
 * Result marker of one seat: its animation plays when the seat wins a round.
 */
public class MeldHolder implements MeldFinder {
    final LottieAnimationView resultView;

    public MeldHolder(LottieAnimationView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void refresh() {
        resultView.cancelAnimation();
        resultView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refreshView() {
        resultView.setVisibility(View.VISIBLE);
        resultView.playAnimation();
    }
}
