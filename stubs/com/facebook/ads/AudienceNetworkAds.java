// Stand-in for the Audience Network SDK's AudienceNetworkAds (an ad service, not served here).
// There is no network to set up: ads come from system properties (see NativeAd).
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.d("AudienceNetworkAds", "initialized for " + context.getPackageName());
    }
}
