package unnamed;

/**
 * Linear interpolation for the ScratchView's eraser easing.
 */
public class MathUtil {
    /**
     * The value a fraction of the way from start to target; the caller passes start twice.
     */
    public static float interpolate(float target, float start, float fraction, float start2) {
        // Example: start 10, target 20, fraction 0.25 gives 12.5. A fraction of 0 gives start, and
        // 1 gives target.
        return start + (target - start) * fraction;
    }
}
