package unnamed;

/**
 * Base of the bitmap filters that work on a pixel window (MaxFilter).
 */
public abstract class BitmapFilter {
}
