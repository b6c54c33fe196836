// Stand-in for the Google Mobile Ads SDK's AdLoader (an ad service, not served here). There is no
// network: the native ad for an ad unit is the system property "admob.<ad unit ID>", valued
// "headline|body". loadAd hands it to the listener later on the main looper, or nothing without it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        String ad = System.getProperty("admob." + adUnitId);
        if (ad != null && listener != null) {
            String[] fields = ad.split("\\|", 2);
            UnifiedNativeAd nativeAd = new UnifiedNativeAd(fields[0], fields.length > 1 ? fields[1] : "");
            new Handler(Looper.getMainLooper()).post(() -> listener.onUnifiedNativeAdLoaded(nativeAd));
        }
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader a() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
