// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an ad as its callbacks see it.
// Not the real service: no ad is ever requested from Facebook.
package com.facebook.ads;

/**
 * The SDK's Ad also declares loadAd and destroy.
 */
public interface Ad {
    String getPlacementId();
}
