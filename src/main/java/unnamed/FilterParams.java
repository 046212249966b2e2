package unnamed;

/**
 * Window parameters of a filter pass.
 */
public class FilterParams {
    /**
     * Stored as given; no range is checked here.
     */
    public int radius;
}
