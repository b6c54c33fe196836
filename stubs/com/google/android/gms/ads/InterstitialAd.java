// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service, not served here). There
// is no network: an ad unit has an interstitial when the system property "admob.<ad unit ID>" is
// set. b() says whether one is loaded; i() logs that it is shown and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (System.getProperty("admob." + adUnitId) != null) {
            // No listener hears of the load here, unlike the SDK, which calls its AdListener when
            // an ad loads.
            new Handler(Looper.getMainLooper()).post(() -> loaded = true);
        }
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        Log.i("InterstitialAd", "Interstitial shown for " + adUnitId);
        loaded = false;
        if (adListener != null) {
            adListener.D();
        }
    }
}
