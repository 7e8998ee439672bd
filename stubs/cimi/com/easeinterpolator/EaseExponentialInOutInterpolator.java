// Replacement for cimi.com.easeinterpolator.EaseExponentialInOutInterpolator (an easing library
// that no registry serves): the exponential ease-in-out curve.
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseExponentialInOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        if (input < 0.5f) {
            return (float) (0.5 * Math.pow(2, 20 * input - 10));
        }
        return (float) (1 - 0.5 * Math.pow(2, -20 * input + 10));
    }
}
