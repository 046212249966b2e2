package unnamed;

/**
 * Hears when an interstitial has loaded and when the user has closed it.
 */
public interface AdEventListener {
    /**
     * Both callbacks receive the network that served the ad.
     */
    void onAdLoaded(AdSource source);

    void onAdClosed(AdSource source);
}
