// Replacement for cimi.com.easeinterpolator.EaseCircularOutInterpolator (an easing library that
// no registry serves): the circular ease-out curve.
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseCircularOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = input - 1f;
        return (float) Math.sqrt(1f - t * t);
    }
}
