/*
 * Passes interstitial ad callbacks from the ads SDK to its owning FacebookInterstitial. It records
 * the load state and reports loads and placement errors through ActivityInspector. It also
 * forwards load and close events to the owner's optional AdEventListener.
 */
package unnamed;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public class InterstitialAdListener extends AbstractAdListener {
    public final FacebookInterstitial owner;

    public InterstitialAdListener(FacebookInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Any exception while reading the error is swallowed, so onLoadFailed below still runs.
        try{
            int code = error.getErrorCode();
            if (code == 1203) {
                ActivityInspector.reportPlacementError(ad.getPlacementId());
            }
        }catch (Exception ignored){}
        owner.onLoadFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The loaded flag is set before show() might be called on the next lines.
        owner.isLoaded = true;
        ActivityInspector.reportAdLoaded(AdSource.FACEBOOK);
        if (owner.showWhenLoaded) {
            owner.show();
        }

        // The listener field is optional and may be null, so it is checked before use.
        AdEventListener callback = owner.listener;
        if(callback != null) {
            callback.onAdLoaded(AdSource.FACEBOOK);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        owner.onShown(AdSource.FACEBOOK);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdEventListener callback = owner.listener;
        if(callback != null) {
            callback.onAdClosed(AdSource.FACEBOOK);
        }
    }
}
