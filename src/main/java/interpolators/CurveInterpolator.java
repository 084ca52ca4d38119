package interpolators;

import android.animation.TimeInterpolator;

/**
 * An S-shaped timing curve: slow start, quick middle, slow finish (3t^2 - 2t^3).
 */
public class CurveInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input * (3 - 2 * input);
    }
}
