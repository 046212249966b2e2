package unnamed;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the ad network of each enabled config kept by AdManager. Only Facebook has code here.
 */
public class AppStarter {
    public static void start(Application application) {
        // Needs AdManager.init first, because configs is read here.
        for (AdConfig config : AdManager.configs) {
            if (config.enabled && config.source == AdSource.FACEBOOK) {
                // Runs once for each enabled Facebook config; ADMOB configs start nothing here.
                AudienceNetworkAds.initialize(application);
            }
        }
    }
}
