package unnamed;

/**
 * The ad network an ad or a config belongs to.
 */
public enum AdSource {
    /**
     * Compared against AdConfig.source, which is null for a config built with no network.
     */
    FACEBOOK,
    ADMOB
}
