// Stand-in for the Audience Network SDK's NativeAd (an ad service, not served here). There is no
// network: the ad for a placement is the system property "audience.<placement ID>", valued
// "advertiser name|body|social context|call to action" (an empty call to action means none).
// loadAd answers later on the main looper, with onError when no such property is set.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private String[] fields;
    private NativeAdListener listener;
    private boolean impressionLogged;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        String ad = System.getProperty("audience." + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (ad == null) {
                listener.onError(this, new AdError("No fill for placement " + placementId));
                return;
            }
            fields = Arrays.copyOf(ad.split("\\|", -1), 4);
            listener.onAdLoaded(this);
            listener.onMediaDownloaded(this);
        });
    }

    public String getAdvertiserName() {
        return fields[0];
    }

    public String getAdBodyText() {
        return fields[1];
    }

    public String getAdSocialContext() {
        return fields[2];
    }

    public String getAdCallToAction() {
        return fields[3];
    }

    public boolean hasCallToAction() {
        return fields[3] != null && !fields[3].isEmpty();
    }

    /**
     * Always English here, unlike the SDK, which returns the word translated for the device's
     * language.
     */
    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> listener.onAdClicked(this));
            registeredViews.add(clickable);
        }
        // The impression is reported as soon as views are first registered here, unlike the SDK,
        // which reports it once the ad is actually seen on screen.
        if (!impressionLogged) {
            impressionLogged = true;
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        listener = null;
    }

    public static class NativeLoadAdConfig {
        private NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
