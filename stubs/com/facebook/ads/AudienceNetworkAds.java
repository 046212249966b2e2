// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the SDK start.
// Not the real service: there is no ad service to start, so this does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
