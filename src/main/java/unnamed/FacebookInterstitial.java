package unnamed;

import android.util.Log;

import com.facebook.ads.InterstitialAd;

/**
 * A Facebook interstitial for an AdLoader: loads one placement at a time; a failed load hands
 * back to the loader, which tries its next id.
 */
public class FacebookInterstitial {
    public static final String TAG = "FacebookInterstitial";

    public final AdLoader loader;
    public InterstitialAd ad;
    public boolean isLoaded;
    public boolean showWhenLoaded;
    public AdEventListener listener;

    public FacebookInterstitial(AdLoader loader, boolean showWhenLoaded) {
        this.loader = loader;
        this.showWhenLoaded = showWhenLoaded;
    }

    public void load(String placementId) {
        // The previous ad is destroyed first, so only one placement loads at a time.
        destroy();
        ad = new InterstitialAd(loader.activity, placementId);
        ad.setAdListener(new InterstitialAdListener(this));
        ad.loadAd();
    }

    public void show() {
        // Does nothing until a load has succeeded.
        if (isLoaded) {
            ad.show();
        }
    }

    public void onLoadFailed() {
        // The loader tries its next id, or stops after the last.
        loader.loadNext();
    }

    public void onShown(AdSource source) {
        Log.d(TAG, "shown: " + source);
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            // Set to null so a second destroy does nothing.
            ad = null;
        }
    }
}
