/*
 * Configures the application once per process: it stores itself in a static context, initializes
 * the toast and screen helpers, builds three ad configurations, passes them to AdManager with an
 * app key and the splash activity class, and then calls AppStarter.start. The helper setup runs
 * before the ad and starter calls.
 */
package com.selvetra.ctyh.hicamera;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.selvetra.ctyh.hicamera.activity.HicSplashActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.AppStarter;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

public class PclApp extends MultiDexApplication {

    /**
     * Set in onCreate to the application instance, and null for any code that reads it before
     * that.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ToastUtil.init(this);
        ScreenUtil.init(this);

        // The list order follows the add calls: the AdConfig.facebook entry, the AdConfig.admob
        // entry, and then an entry from AdConfig.builder() with no ids and no enable call.
        List<AdConfig> adConfigs = new ArrayList<>();
        AdConfig.Builder fbBuilder = AdConfig.facebook("YOUR_FACEBOOK_APP_ID");
        fbBuilder.addInterstitialId("YOUR_FACEBOOK_PLACEMENT_ID_1");
        fbBuilder.addInterstitialId("YOUR_FACEBOOK_PLACEMENT_ID_2");
        fbBuilder.addInterstitialId("YOUR_FACEBOOK_PLACEMENT_ID_3");
        fbBuilder.addBannerId("YOUR_FACEBOOK_PLACEMENT_ID_4");
        fbBuilder.addBannerId("YOUR_FACEBOOK_PLACEMENT_ID_5");
        fbBuilder.enable();
        fbBuilder.addNativeId("YOUR_FACEBOOK_PLACEMENT_ID_6");
        fbBuilder.addNativeId("YOUR_FACEBOOK_PLACEMENT_ID_7");
        fbBuilder.addNativeId("YOUR_FACEBOOK_PLACEMENT_ID_8");
        adConfigs.add(fbBuilder.build());

        AdConfig.Builder amBuilder = AdConfig.admob("YOUR_ADMOB_APP_ID");
        amBuilder.addInterstitialId("YOUR_ADMOB_UNIT_ID_1");
        amBuilder.addInterstitialId("YOUR_ADMOB_UNIT_ID_2");
        amBuilder.addInterstitialId("YOUR_ADMOB_UNIT_ID_3");
        amBuilder.addBannerId("YOUR_ADMOB_UNIT_ID_4");
        amBuilder.addBannerId("YOUR_ADMOB_UNIT_ID_5");
        amBuilder.addBannerId("YOUR_ADMOB_UNIT_ID_6");
        amBuilder.enable();
        adConfigs.add(amBuilder.build());
        adConfigs.add(AdConfig.builder().build());

        AdManager.init(
                this,
                "YOUR_APP_KEY",
                HicSplashActivity.class,
                adConfigs
        );
        AppStarter.start(this);
    }

}
