package shimmer;

import android.content.Context;
import android.util.AttributeSet;

import io.supercharge.shimmerlayout.ShimmerLayout;

import utility.BaseCallback;

/**
 * The library's ShimmerLayout with the calls the table makes: a band width in pixels, a sweep
 * duration, and one sweep that reports back when it is over.
 */
public class ShimmerFrameLayout extends ShimmerLayout {
    private int shimmerWidth;
    private int duration = 1000;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShimmerWidth(int width) {
        this.shimmerWidth = width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        setShimmerAnimationDuration(duration);
    }

    /**
     * Sweeps the shimmer once over the layout's width, stops it and runs the callback.
     */
    public void sweepOnce(final BaseCallback callback) {
        int width = getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : getWidth();
        if (width > 0 && shimmerWidth > 0) {
            setMaskWidth(Math.min(1f, (float) shimmerWidth / width));
        }
        startShimmerAnimation();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                stopShimmerAnimation();
                if (callback != null) {
                    callback.onDone();
                }
            }
        }, duration);
    }
}
