package util;

/**
 * Linear interpolation for animations.
 */
public class Easing {

    /**
     * The value at fraction of the way from start to end. Callers pass the end value again as
     * stop.
     */
    public static float interpolate(float start, float end, float fraction, float stop) {
        return start + (end - start) * fraction;
    }
}
