/*
 * Static holder filled by init. init must run before AppStarter.start or the AdLoader constructor,
 * since both loop over configs, which stays null until then.
 */
package unnamed;

import android.app.Application;

import java.util.List;

/**
 * Keeps the ad setup the application hands over at start.
 */
public class AdManager {
    public static Application application;
    public static String appKey;
    public static Class splashActivity;
    public static List<AdConfig> configs;

    public static void init(Application application, String appKey, Class splashActivity,
                            List<AdConfig> configs) {
        AdManager.application = application;
        AdManager.appKey = appKey;
        AdManager.splashActivity = splashActivity;
        AdManager.configs = configs;
    }
}
