// Stand-in for the Google Mobile Ads SDK's AdListener (an ad service, not served here).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when a shown interstitial is closed. */
    public void D() {
    }
}
