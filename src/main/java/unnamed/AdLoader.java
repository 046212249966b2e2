package unnamed;

import android.app.Activity;

/**
 * Loads an interstitial from the enabled Facebook config's interstitial ids, one after another
 * until one loads or the last has failed.
 */
public class AdLoader {
    public final Activity activity;
    public final FacebookInterstitial interstitial;
    public AdConfig config;
    public int nextIndex;

    // The third argument's meaning is shown by no caller; nothing here uses it.
    public AdLoader(Activity activity, boolean showWhenLoaded, boolean unused) {
        this.activity = activity;
        interstitial = new FacebookInterstitial(this, showWhenLoaded);
        // Takes the first enabled Facebook config. Without one, config stays null and load does
        // nothing.
        for (AdConfig c : AdManager.configs) {
            if (c.enabled && c.source == AdSource.FACEBOOK) {
                config = c;
                break;
            }
        }
    }

    public void load() {
        // Each call restarts from the first id.
        nextIndex = 0;
        loadNext();
    }

    public void loadNext() {
        if (config != null && nextIndex < config.interstitialIds.size()) {
            // The index moves on before the result is known. onLoadFailed calls back here for the
            // next id, and after the last id nothing more is tried.
            interstitial.load(config.interstitialIds.get(nextIndex++));
        }
    }

    public void destroy() {
        interstitial.destroy();
    }
}
