package effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import com.dorlario.tongits.R;

import utility.BaseCallback;

/**
 * A burst over a strong play: the view grows and fades out once, then reports back.
 */
public class BlastView extends View {

    public BlastView(Activity activity) {
        super(activity);
    }

    public void init() {
        setBackgroundResource(R.drawable.blast_effect);
        setAlpha(0f);
    }

    /**
     * Runs the burst for 500 ms; the callback runs when it ends.
     */
    public void play(final BaseCallback callback) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, View.SCALE_X, 0.2f, 1.2f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.2f, 1.2f),
                ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f));
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
        set.start();
    }
}
